/*
 * Rebuilds VerticalViewPager.SavedState from a Parcel for ParcelableCompat. The untyped callbacks
 * only forward to the typed methods, which hand the Parcel and the class loader to the SavedState
 * constructor.
 */
package net.dalnebex.havana.lib;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {
	public VerticalViewPager.SavedState createInstance(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] createArray(int size) {
		return new VerticalViewPager.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return createInstance(in, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
