// Stand-in for universal-image-loader's BaseImageDecoder under its obfuscated name (com.b.a.b.b.a_2): the real decoder.
package com.b.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a_2 extends BaseImageDecoder {
    public a_2(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
