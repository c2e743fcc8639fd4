/*
 * Refreshes the lock activity's left fragment whenever a broadcast reaches this receiver; the
 * intent's contents are ignored.
 */
package net.dalnebex.havana.ui.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockScreenReceiver extends BroadcastReceiver {

	final LockActivity lockActivity;
	
	LockScreenReceiver(LockActivity lockActivity) {
		this.lockActivity = lockActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		lockActivity.updateLeftFragment();
	}
}
