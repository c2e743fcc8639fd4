/*
 * Runnable that ends a scroll: it marks the pager idle first and then repopulates its pages, in
 * that order.
 */
package net.dalnebex.havana.lib;

import android.support.v4.view.ViewPager;

class ScrollEndRunner implements Runnable {

	final VerticalViewPager mVerticalViewPager;

	ScrollEndRunner(VerticalViewPager verticalViewPager) {
		mVerticalViewPager = verticalViewPager;
	}

	@Override
	public void run() {
		// Scrolling has been stopped.
		mVerticalViewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
		mVerticalViewPager.populate();
	}
}
