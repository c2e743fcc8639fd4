/*
 * Measures like a normal ImageView, then works out how wide its image is drawn and reports the
 * side margin left by it to the hosting LockActivity, which passes it on to the center fragment.
 * The context must be a LockActivity, since it is cast to one. Only a positive margin is reported.
 */
package net.dalnebex.havana.ui.lock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sdk.core.common.util.AppLog;

public class SizeAwareImageView extends ImageView {

    Context context;

    public SizeAwareImageView(Context context) {
        super(context);
        this.context = context;
    }

    public SizeAwareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Use getImageMatrix() to get ratio scale of image from original

        float[] values = new float[9];
        // Entries 0 and 4 of the 3x3 matrix are the x and y scale factors.
        getImageMatrix().getValues(values);

        // Calculate image width and height with scale
        float xScale = values[0];
        float yScale = values[4];

        // A drawable must already be set, since its intrinsic size is read here.
        Drawable drawable = getDrawable();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();

        int scaledWidth = Math.round(imageWidth * xScale);
        int scaledHeight = Math.round(imageHeight * yScale);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // The margin is half the screen width not covered by the scaled image: a 1080-pixel-wide
        // screen and a 500-pixel image at scale 1.5 (750 pixels) give a margin of 165.
        int margin = (metrics.widthPixels - scaledWidth) / 2;

        AppLog.logDebugMessage("metrics.widthPixels = " + metrics.widthPixels + ", metrics.heightPixels = " + metrics.heightPixels);
        AppLog.logDebugMessage("[" + imageWidth + "," + imageHeight + "] -> [" + scaledWidth + "," + scaledHeight + "] & scales: x=" + xScale + " y=" + yScale);
        AppLog.logDebugMessage("margin = " + margin);

        // A zero or negative margin, which occurs when the image fills or overflows the width, is
        // not reported.
        if (margin > 0) {
            ((LockActivity) this.context).setCenterFragmentMargin(margin);
        }
    }
}
