// Stand-in for universal-image-loader's DisplayImageOptions.Builder under its obfuscated name (com.b.a.b.f_2): the real builder with obfuscated setters.
package com.b.a.b;

import android.graphics.Bitmap;
import android.os.Handler;

import com.b.a.b.a.e_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 extends DisplayImageOptions.Builder {
    /** showImageOnLoading */
    public f_2 a(int drawableRes) {
        showImageOnLoading(drawableRes);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 b(int drawableRes) {
        showImageForEmptyUri(drawableRes);
        return this;
    }

    /** showImageOnFail */
    public f_2 c(int drawableRes) {
        showImageOnFail(drawableRes);
        return this;
    }

    /** resetViewBeforeLoading */
    public f_2 a(boolean reset) {
        resetViewBeforeLoading(reset);
        return this;
    }

    /** delayBeforeLoading */
    public f_2 d(int delayMillis) {
        delayBeforeLoading(delayMillis);
        return this;
    }

    /** cacheInMemory */
    public f_2 b(boolean cache) {
        cacheInMemory(cache);
        return this;
    }

    /** cacheOnDisk */
    public f_2 c(boolean cache) {
        cacheOnDisk(cache);
        return this;
    }

    /** considerExifParams */
    public f_2 d(boolean consider) {
        considerExifParams(consider);
        return this;
    }

    /** imageScaleType */
    public f_2 a(e_2 scaleType) {
        imageScaleType(scaleType.type);
        return this;
    }

    /** bitmapConfig */
    public f_2 a(Bitmap.Config config) {
        bitmapConfig(config);
        return this;
    }

    /** displayer */
    public f_2 a(BitmapDisplayer displayer) {
        displayer(displayer);
        return this;
    }

    /** handler */
    public f_2 a(Handler handler) {
        handler(handler);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(build());
    }
}
