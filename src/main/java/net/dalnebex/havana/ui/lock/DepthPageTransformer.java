/*
 * Gives pages of a ViewPager a vertical parallax on one child view while they slide.
 */
package net.dalnebex.havana.ui.lock;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
	public DepthPageTransformer(int viewId) {
		margin = 0;
		parallaxFactor = 0.2F;
		this.viewId = viewId;
	}

	private int margin;
	private float parallaxFactor;
	private int viewId;

	@Override
	public void transformPage(View view, float f) {
		View view2 = view.findViewById(viewId);
		// Only pages partly on screen, with offsets strictly between -1 and 1, are changed.
		if (view2 != null && Build.VERSION.SDK_INT > 11 && f > -1F
				&& f < 1.0F) {
			// A 400 px child at offset 0.5 moves up 400 × 0.5 × 0.2 = 40 px.
			view2.setTranslationY(-((float) view2.getHeight() * f * parallaxFactor));
			float scale = ((float) view.getHeight() - (float) margin)
					/ (float) view.getHeight();
			if (f == 0.0F) {
				view.setScaleX(1.0F);
				view.setScaleY(1.0F);
			} else {
				view.setScaleX(scale);
				view.setScaleY(scale);
			}
		}
	}
}
