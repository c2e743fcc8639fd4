/*
 * Quintic ease-out curve (t-1)^5+1 that starts fast and slows to a stop; t=0.5 gives 0.96875.
 */
package net.dalnebex.havana.lib;

import android.view.animation.Interpolator;

final class ScrollInterpolator	implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		// t : [0 .. 1].
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}

}
