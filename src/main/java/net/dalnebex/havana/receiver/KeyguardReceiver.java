/*
 * Opens the last saved landing URL when this broadcast arrives, then clears the saved value so the
 * same URL is opened only once.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;

public class KeyguardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is tolerated here, and only its action is logged.
        AppLog.logDebugMessage("KeyguardReceiver onReceive action = " + (intent != null ? intent.getAction() : "null"));
        String latestLandingUrl = AdPocketPrefs.getLatestLandingUrl(context);
        if (!TextUtils.isEmpty(latestLandingUrl)) {
            HavanaHelper.openUrl(context, latestLandingUrl);
            AdPocketPrefs.setLatestLandingUrl(context, "");
        }
    }

}
