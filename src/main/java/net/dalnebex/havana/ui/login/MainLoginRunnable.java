/*
 * Startup step that decides where login goes. If no advertising ID is stored, it reports the last
 * recorded ID error code and shows a dialog whose callback finishes the activity. If an ID exists,
 * it logs in with the saved email and password, asks for the join path when either is missing, and
 * cancels notification -4095 on both of those paths.
 */
package net.dalnebex.havana.ui.login;

import android.app.NotificationManager;
import android.content.Context;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

class MainLoginRunnable implements Runnable {
    final MainActivity mainActivity;

    MainLoginRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // getAdid's result below is used without a null check, so it has to return a string, empty
        // when no ID is stored.
        AppLog.logDebug("login runnable");

        // Google Advertising ID가 없으면, 앱을 사용할 수 없다.
        if (AdPocketPrefs.getAdid(mainActivity).length() <= 0) {
            AppLog.logErrorMessage("login runnable getAdvertisingId == null");

            int lastAdidError = AdPocketPrefs.getLastAdidError(mainActivity);
            // An error code of 0 is not reported.
            if (lastAdidError != 0) {
                mainActivity.reportErrorCode(lastAdidError);
            }

            DialogUtils.showMessageWithCallback(mainActivity, mainActivity.getString(R.string.google_adid_not_exist_text), new MainAdIdErrorCallback(this));
        } else {

            AppLog.logDebug("login runnable getAdvertisingId else");

            String email = AdPocketPrefs.getEmail(mainActivity.getApplicationContext());
            String password = AdPocketPrefs.getPassword(mainActivity.getApplicationContext());

            if (email != null && email.length() > 0 && password != null && password.length() > 0) {
                mainActivity.requestLogin();
            } else {
                mainActivity.requestFindJoinPath();
            }

            ((NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(-4095);
        }
    }
}
