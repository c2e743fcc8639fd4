/*
 * On click, builds a RequestSetMyInfo from the account screen's current choices and sends it
 * through the screen's requestInfoManager. Gender and marital status come from the isMale and
 * isSingle flags. Age and region come from the spinner-filled fields, and interests come from
 * collectSelectedInterests.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestSetMyInfo;

// 変更保存ボタン
class SaveMyInfoClickListener implements View.OnClickListener {
    SaveMyInfoClickListener(SettingsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String interest = activity.collectSelectedInterests();
        RequestSetMyInfo saveMyInfoRequest = new RequestSetMyInfo();
        // t must be set first, because the hash h is signString over that exact timestamp value.
        saveMyInfoRequest.setT(HavanaHelper
                .getServerTimestamp(activity));
        saveMyInfoRequest.setH(HavanaHelper
                .signString(saveMyInfoRequest.getT()));
        // The stored email and password identify the account to the server.
        saveMyInfoRequest.setId(AdPocketPrefs.getEmail(activity));
        saveMyInfoRequest.setPwd(AdPocketPrefs.getPassword(activity));
        // Any false isMale, including one no gender tap has set, sends female; isSingle below
        // works the same way for married.
        if (activity.isMale) {
            saveMyInfoRequest.setSex("male");
        } else {
            saveMyInfoRequest.setSex("female");
        }
        // The age value is taken from yearOfBirth, which AgeSpinnerListener fills from yearList. The
        // region value is taken from selectedRegion, which RegionSpinnerListener fills from
        // regionList.
        saveMyInfoRequest.setAge(activity.yearOfBirth);
        if (activity.isSingle) {
            saveMyInfoRequest.setMarital_status("single");
        } else {
            saveMyInfoRequest.setMarital_status("married");
        }
        saveMyInfoRequest.setRegion(activity.selectedRegion);
        saveMyInfoRequest.setInterest(interest);         

        // setUrl is called before start so the manager has the target address when it sends the
        // request.
        activity.requestInfoManager.setUrl(saveMyInfoRequest.getUrl(), true);
        activity.requestInfoManager.start(saveMyInfoRequest);
    }
    
    final SettingsAccountActivity activity;
}
