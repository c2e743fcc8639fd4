package net.dalnebex.havana.ui.lock;

import net.dalnebex.havana.HavanaHelper;

class ResumeCheckRunnable implements Runnable {
	final LockCenterFragment fragment;

	ResumeCheckRunnable(LockCenterFragment lockcenterfragment) {
		fragment = lockcenterfragment;
	}

	@Override
	public void run() {
		fragment.updatePage(fragment.currentPage);
		com.a.a.a.b.n.f("hwh", "****LockCenterFragment onResume postDelayed isResumed = "
				+ fragment.resumed
				+ ", isLockTop() = "
				+ HavanaHelper.isLockActivityOnTop(fragment.activity));
		if (fragment.resumed && !fragment.paused)
			fragment.startAutoScroll();
	}
}
