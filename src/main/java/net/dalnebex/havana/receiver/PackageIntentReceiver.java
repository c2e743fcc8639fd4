/*
 * Tells AdpocketManagerService, through a local broadcast, the name of each newly added package.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.service.AdpocketManagerService;

public class PackageIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.logDebug("intent : ");
		AppLog.logDebug("  action = " + intent.getAction());
		AppLog.logDebug("  data = " + intent.getData());
		AppLog.logDebug("  extra = " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Updates of an installed package carry EXTRA_REPLACING true and are skipped, so only
            // fresh installs are reported.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                Intent i = new Intent(AdpocketManagerService.actionAdInstallNotification);
                // The data URI reads package:name, so removing the prefix leaves a bare name such
                // as com.example.app.
                i.putExtra("package_name", intent.getData().toString().replace("package:", ""));
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
		}

	}

}
