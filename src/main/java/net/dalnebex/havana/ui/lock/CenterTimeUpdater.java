/*
 * Ticks the center clock once a second by reposting itself on the fragment's handler, until
 * onPause removes it.
 */
package net.dalnebex.havana.ui.lock;

class CenterTimeUpdater implements Runnable {

	final LockCenterFragment fragment;
	CenterTimeUpdater(LockCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.updateClock();
		fragment.handler.postDelayed(this, 1000);
	}
}
