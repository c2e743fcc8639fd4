// Stand-in for universal-image-loader's QueueProcessingType under its obfuscated name (com.b.a.b.a.h): names the real constant.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    h(QueueProcessingType type) {
        this.type = type;
    }
}
