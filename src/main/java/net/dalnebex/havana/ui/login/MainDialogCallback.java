/*
 * Dialog callback for MainActivity: the positive button calls requestLogin, while the negative and
 * neutral buttons both finish the activity.
 */
package net.dalnebex.havana.ui.login;

import com.sdk.core.common.util.DialogCallback;

class MainDialogCallback implements DialogCallback {
    final MainActivity mainActivity;

    MainDialogCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNegative() {
        mainActivity.finish();
    }

    @Override
    public void onPositive() {
        mainActivity.requestLogin();
    }

    @Override
    public void onNeutral() {
        mainActivity.finish();
    }
}
