/*
 * Routes ad events to the center fragment. Loads and dismissals reload the ad list. A failure with
 * code -8888 shows the server-upgrade card, and any other failure shows the default card and
 * retries. An update-required event shows the force-update card.
 */
package net.dalnebex.havana.ui.lock;

import net.dalnebex.havana.AdEventListener;

class LockAdItemListener implements AdEventListener {

	final LockCenterFragment fragment;
	LockAdItemListener(LockCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAdLoaded() {
		fragment.reloadAdList();
	}

	@Override
	public void onAdFailed(int errorCode, String errorString) {
		if (errorCode == -8888) {
			fragment.showServerUpgrade();
		} else {
			fragment.showDefaultAndRetry();
		}
	}

	@Override
	public void onAdDismissed() {
		fragment.reloadAdList();
	}

	@Override
	public void onUpdateRequired(int errorCode, String errorString) {
		// Force update
		fragment.showForceUpdate();
	}

}
