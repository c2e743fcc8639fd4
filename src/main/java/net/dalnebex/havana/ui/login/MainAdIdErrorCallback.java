/*
 * Callback for the missing advertising ID dialog shown by MainLoginRunnable. Its neutral button
 * finishes MainActivity, so startup goes no further. The positive and negative buttons do nothing.
 */
package net.dalnebex.havana.ui.login;

import android.os.Build;

import com.sdk.core.common.util.DialogCallback;

class MainAdIdErrorCallback implements DialogCallback {
    final MainLoginRunnable loginRunnable;

    MainAdIdErrorCallback(MainLoginRunnable mainLoginRunnable) {
        this.loginRunnable = mainLoginRunnable;
    }

    @Override
    public void onNegative() {}

    @Override
    public void onPositive() {}

    @Override
    public void onNeutral() {
        // Adid가 없기에 더이상 진행을 할 수 없도록 한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        this.loginRunnable.mainActivity.finish();
    }
}
