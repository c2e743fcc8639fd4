/*
 * Forwards adapter data notifications to the pager; a change and an invalidation both go to the
 * same dataSetChanged refresh.
 */
package net.dalnebex.havana.lib;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {
	final VerticalViewPager mVerticalViewPager;

	PagerDataSetObserver(VerticalViewPager verticalViewPager) {
		mVerticalViewPager = verticalViewPager;
	}

	@Override
	public void onChanged() {
		mVerticalViewPager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		mVerticalViewPager.dataSetChanged();
	}
}
