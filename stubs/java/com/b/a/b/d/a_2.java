// Stand-in for universal-image-loader's BaseImageDownloader under its obfuscated name (com.b.a.b.d.a_2): the real downloader.
package com.b.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
    public a_2(Context context) {
        super(context);
    }
}
