package net.dalnebex.havana.lib;

class ScrollEndRunner implements Runnable {

	final VerticalViewPager mVerticalViewPager;

	ScrollEndRunner(VerticalViewPager verticalViewPager) {
		mVerticalViewPager = verticalViewPager;
	}

	@Override
	public void run() {
		// Scrolling has been stopped.
		mVerticalViewPager.setScrollState(0);
		mVerticalViewPager.populate();
	}
}
