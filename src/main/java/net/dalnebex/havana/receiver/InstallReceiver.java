/*
 * Records where an install came from, using the referrer extra. A referrer of at least four
 * characters that parses as a long is split into a four-character prefix and the remaining code,
 * and both are stored in AppSettings. Any referrer is then sent as one analytics event, and a
 * tracked flag keeps that to once per install.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.gcm.AnalyticsTracker;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Sends at most one event, because once the flag is set later calls do nothing. Numeric
     * referrers report the prefix and the rest, empty or null ones report organic, and anything
     * else reports non-organic with the raw string.
     */
    private void trackReferrer(Context context, String referrer, boolean validLong) {
        if (!AppSettings.isReferrerTracked(context)) {
            if (validLong) {
                AnalyticsTracker.getInstance().sendEvent(context, "REFERER_V2_20160311", referrer.substring(0, 4), referrer.substring(4), 1L);
            } else {
                if (TextUtils.isEmpty(referrer)) {
                    AnalyticsTracker.getInstance().sendEvent(context, "REFERER_V2_20160311", "organic", "none", 1L);
                } else {
                    AnalyticsTracker.getInstance().sendEvent(context, "REFERER_V2_20160311", "non-organic", referrer, 1L);
                }
            }
            AppSettings.setReferrerTracked(context, true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("adpocket", "InstallReceiver Context: " + context);

        Bundle extras;
        if ((extras = intent.getExtras()) != null) {

            Log.d("adpocket", "InstallReceiver Extras:");
            for (String key : extras.keySet()) {
                Log.d("adpocket", key + " -> " + extras.get(key));
            }
            String referrer = intent.getStringExtra("referrer");

            // Example: 12345678 passes both checks, giving prefix 1234 and code 5678. 12 fails the
            // length check, and abc fails parsing. Long.parseLong also throws
            // NumberFormatException for null, so a missing referrer ends up false too.
            boolean validLong = referrer != null && referrer.length() >= 4;
            try {
                Long.parseLong(referrer);
            } catch (NumberFormatException e) {
                AppLog.logDebugMessage("InstallReceiver NumberFormatException");
                validLong = false;
            }

            if (validLong) {
                AppSettings.setRecommendPrefix(context, referrer.substring(0, 4));
                String recommendCd = referrer.substring(4);
                AppLog.logDebug("InstallReceiver recommendCd = " + recommendCd);
                AppSettings.setRecommendCd(context, recommendCd);
                trackReferrer(context, referrer, validLong);
            } else {
                trackReferrer(context, referrer, validLong);
            }

        } else {
            // An intent with no extras at all counts as an organic install.
            trackReferrer(context, "", false);

            AppLog.logDebug("Extras are null");
        }
    }

}
