/*
 * Moves the fragment's content pager one page forward per run, wrapping at the end.
 */
package net.dalnebex.havana.ui.lock;

class AutoScrollRunnable implements Runnable {
	final LockCenterFragment fragment;

	AutoScrollRunnable(LockCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.currentPosition++;
		// With pageCount 3, positions step 1, 2, then wrap to 0.
		if (fragment.currentPosition == fragment.pageCount)
			fragment.currentPosition = 0;
		fragment.contentPager.setCurrentItem(fragment.currentPosition);
	}
}
