/*
 * Converts a size in density-independent pixels to whole pixels for the given context's screen.
 */
package com.base.lib.common.util;

import android.content.Context;

/**
 * Converts sizes between density-independent pixels and pixels.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, so 10.5 dp at density 1.5 gives 15.75 and returns 16.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
