/*
 * Asks for a new ad item by sending a local broadcast with the service's request action.
 */
package net.dalnebex.havana.ui.lock;

import android.content.Intent;

import net.dalnebex.havana.service.AdpocketManagerService;

class BroadcastRunnable implements Runnable {
	final LockCenterFragment fragment;

	BroadcastRunnable(LockCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Skipped once the fragment holds no activity, since the broadcast manager needs a
		// context.
		if (fragment.activity != null)
			android.support.v4.content.LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(
					new Intent(AdpocketManagerService.actionRequestAdItem));
	}
}
