package net.dalnebex.havana.ui.lock;

class AutoScrollRunnable implements Runnable {
	final LockCenterFragment fragment;

	AutoScrollRunnable(LockCenterFragment lockcenterfragment) {
		fragment = lockcenterfragment;
	}

	@Override
	public void run() {
		fragment.currentPage++;
		if (fragment.currentPage == fragment.pageCount)
			fragment.currentPage = 0;
		fragment.viewPager.setCurrentItem(fragment.currentPage);
	}
}
