/*
 * Receives the result of the click request that OfferwallFragment.clickAdItem sends for one ad. On
 * success the ad is opened: a "cpv" ad whose partner code is "3" goes to the view's rewarded
 * video, and every other ad gets a participate dialog answered through AdClickCompleteListener.
 * Failures are turned into a toast or a dialog, depending on the error code.
 */
package net.dalnebex.havana.ui.offerwall;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

import com.sdk.core.common.util.DialogUtils;

class AdClickListener implements OnRequestInfoCompleted {
    final OfferwallFragment fragment;
    final ResponseAdItemInfo adItem;

    AdClickListener(OfferwallFragment fragment, ResponseAdItemInfo adItem) {
        this.fragment = fragment;
        this.adItem = adItem;
    }

    private void openAd() {
        // For example, type "cpv" with partner "3" plays the rewarded video, while "cpv" with
        // partner "1", or any "cpi" ad, shows the dialog.
        if (adItem.getType().contentEquals("cpv") && adItem.getPartner_cd().contentEquals("3")) {
            fragment.adView.showRewardedVideo(adItem);
        } else {
            DialogUtils.showParticipateDialog(
                    fragment.context,
                    adItem.getType(), adItem.getTitle(), adItem.getDescription(),
                    false,
                    new AdClickCompleteListener(this));
        }
    }

    @Override
    public void onNeedUpdate(int errorCode, final String errorMsg) {
        // The force-update dialog is shown whatever the code and message are.
        HavanaHelper.showForceUpdateDialog(fragment.context, true);
    }

    @Override
    public void onRequestInfoFail(int errorCode, String errorMsg) {
        // Only -8888 shows the server's message as sent; any other unlisted code, for example
        // -500, shows the default text followed by " (ErrorCode = -500 )".
        if( errorCode==-600 ) {
            fragment.showToast(fragment.getString(R.string.lock_activity_this_ad_is_already_participated_error_popup));
        } else if( errorCode==-700 ||
                errorCode==-710 ||
                errorCode==-720 ) {
            fragment.showToast(fragment.getString(R.string.lock_activity_this_ad_is_exhausted_error_popup));
        } else if( errorCode==-8888 ) {
            HavanaHelper.showMessageDialog(fragment.context, errorMsg);
        } else {
            fragment.showToast(fragment.getString(R.string.lock_activity_default_error_popup) + " (ErrorCode = " + errorCode + " )");
        }
    }

    @Override
    public void onRequestInfoSucess(Object requestInfo, Object responseInfo) {
        // The response body is not read; a successful click request alone is enough to open the
        // ad.
        openAd();
    }
}
