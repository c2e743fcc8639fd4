// Stand-in for universal-image-loader's DisplayImageOptions under its obfuscated name (com.b.a.b.d_2): holds the real options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** createSimple */
    public static d_2 t() {
        return new d_2(DisplayImageOptions.createSimple());
    }
}
