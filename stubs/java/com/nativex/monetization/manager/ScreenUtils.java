// Stand-in for the NativeX SDK's screen utilities: measures the activity's display.
package com.nativex.monetization.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.nativex.monetization.util.ScreenMetrics;

public class ScreenUtils {
    public static ScreenMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return new ScreenMetrics(dm.density, Math.sqrt(width * width + height * height));
    }
}
