/*
 * Builds the sign-out request from the activity's email, password and resignState, then adds the
 * device short code, server time, two random codes and a signature of the time. It then starts the
 * request on the activity's requestInfoManager and shows progress until the reply comes back.
 */
package net.dalnebex.havana.ui.setting;

import java.util.Random;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestSettingSignoutInfo;

/**
 * Sends the sign-out request once the user confirms; the activity's onRequestInfoSucess then
 * clears the local data.
 */
class WithdrawConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    WithdrawConfirmCallback(SettingsMemberWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        RequestSettingSignoutInfo requestSignout = new RequestSettingSignoutInfo();
        requestSignout.setId(activity.getEmail());
        requestSignout.setPwd(activity.getPassword());
        // name() sends the constant's name, for example "FEW_ADS", so renaming a WithdrawReason
        // constant changes what the server receives.
        requestSignout.setDetail(activity.resignState.name());

        Random rand = new Random();
        requestSignout.setUdid(AdPocketPrefs.getShortCode(activity));
        requestSignout.setT(HavanaHelper.getServerTimestamp(activity));
        // ad_cd is a random whole number from 0 to 99999 and action_type_cd one from 0 to 7, both
        // sent as decimal text.
        requestSignout.setAd_cd(rand.nextInt(100000) + "");
        requestSignout.setAction_type_cd(rand.nextInt(8) + "");
        // The hash is made from the token, so setT must come before setH.
        requestSignout.setH(HavanaHelper.signString(requestSignout.getT()));

        // The URL is set before start so the manager uses the sign-out address for this request.
        activity.requestInfoManager.setUrl(requestSignout.getUrl(), true);
        activity.requestInfoManager.start(requestSignout);
        activity.showProgressOnUi("loading");
    }

    final SettingsMemberWithdrawActivity activity;
}
