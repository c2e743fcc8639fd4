package net.dalnebex.havana.ui.lock;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
	public DepthPageTransformer(int i) {
		margin = 0;
		parallaxFactor = 0.2F;
		viewId = i;
	}

	private int margin;
	private float parallaxFactor;
	private int viewId;

	@Override
	public void transformPage(View view, float f) {
		View view2 = view.findViewById(viewId);
		if (view2 != null && Build.VERSION.SDK_INT > 11 && f > -1F
				&& f < 1.0F) {
			float f3 = view2.getWidth();
			view2.setTranslationY(-((float) view2.getHeight() * f * parallaxFactor));
			float f1 = ((float) view.getWidth() - (float) margin)
					/ (float) view.getWidth();
			float f2 = ((float) view.getHeight() - (float) margin)
					/ (float) view.getHeight();
			if (f == 0.0F) {
				view.setScaleX(1.0F);
				view.setScaleY(1.0F);
			} else {
				view.setScaleX(f2);
				view.setScaleY(f2);
			}
		}
	}
}
