/*
 * Reads the advertising ID through AdPocketPrefs and stores it with setAdid. It then posts
 * MainActivity's delayedTask to its delayHandler, so the next startup step runs after the ID is
 * stored.
 */
package net.dalnebex.havana.ui.login;

import com.sdk.core.common.util.AppLog;
import net.dalnebex.havanacore.AdPocketPrefs;

class AdIdFetchRunnable implements Runnable {
    final MainActivity mainActivity;

    AdIdFetchRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        AppLog.logDebug("adIdGetter");

        String advertisingId = AdPocketPrefs.getAdvertisingId(mainActivity, true);
        AdPocketPrefs.setAdid(mainActivity, advertisingId);
        // setAdid runs for every result, including a null or empty one; only setShortCode is
        // limited to a real value.
        if (advertisingId != null && !advertisingId.isEmpty()) {
            AdPocketPrefs.setShortCode(advertisingId);
        }
        // Posted last, so delayedTask runs whether or not an ID was found.
        mainActivity.delayHandler.post(mainActivity.delayedTask);
    }
}
