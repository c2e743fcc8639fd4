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
		if (fragment.activity != null)
			android.support.v4.b.q.a(fragment.activity).a(
					new Intent(AdpocketManagerService.actionRequestAdItem));
	}
}
