/*
 * Builds plain Android views and layout params in code, giving each container and button a
 * transparent background so only its contents show. Callers pair a params factory with a view
 * factory, such as match-parent params for a relative layout. The wrap-content and match-parent
 * factories return RelativeLayout params, while createLinearLayoutParams returns LinearLayout
 * params for the given pixel sizes or size constants.
 */
package com.sdk.core.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewFactory {
    public static ImageButton createImageButton(Context context, Bitmap image, ViewGroup.LayoutParams params) {
        ImageButton imageButton = new ImageButton(context);
        imageButton.setLayoutParams(params);
        // The transparent background removes the default button backing, so only the bitmap is
        // visible.
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        imageButton.setImageBitmap(image);
        return imageButton;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout createLinearLayout(Context context, boolean horizontal, ViewGroup.LayoutParams params) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Passing false gives a vertical layout; the orientation is set explicitly in both cases.
        if (horizontal) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        else {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        }
        linearLayout.setLayoutParams(params);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        return linearLayout;
    }

    public static RelativeLayout.LayoutParams createWrapContentLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout createRelativeLayout(Context context, ViewGroup.LayoutParams params) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.TRANSPARENT);
        return layout;
    }

    public static RelativeLayout.LayoutParams createMatchParentLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
