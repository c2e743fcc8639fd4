/*
 * Refreshes the current page after resume, then restarts auto-scrolling if the fragment is still
 * resumed and not paused.
 */
package net.dalnebex.havana.ui.lock;

import net.dalnebex.havana.HavanaHelper;

class ResumeCheckRunnable implements Runnable {
	final LockCenterFragment fragment;

	ResumeCheckRunnable(LockCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updatePage(fragment.currentPosition);
		com.sdk.core.common.util.AppLog.logErrorTagged("hwh", "****LockCenterFragment onResume postDelayed isResumed = "
				+ fragment.isResumed
				+ ", isLockTop() = "
				+ HavanaHelper.isLockActivityOnTop(fragment.activity));
		// Both flags are read at run time, so a pause that happened after posting stops the
		// restart.
		if (fragment.isResumed && !fragment.paused)
			fragment.startAutoScroll();
	}
}
