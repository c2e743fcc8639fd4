// Stand-in for universal-image-loader's ImageScaleType under its obfuscated name (com.b.a.b.a.e_2): names the real constant.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e_2 {
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2);

    public final ImageScaleType type;

    e_2(ImageScaleType type) {
        this.type = type;
    }
}
