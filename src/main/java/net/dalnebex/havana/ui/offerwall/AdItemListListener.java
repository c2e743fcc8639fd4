/*
 * Receives the result of the offerwall list request started in OfferwallFragment.requestAdItems.
 * Every outcome first calls hideProgress, clearing the loading state that the request set. On
 * success the response is parsed with the fragment's Gson, each ad's description and landing URL
 * are logged, and the fragment filters the ads and passes its rebuilt list to the view. Failures
 * go to a message dialog, or to the shared error handler.
 */
package net.dalnebex.havana.ui.offerwall;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestAdItemListInfo;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.havanacore.response.ResponseAdItemListInfo;

import com.sdk.core.common.util.AppLog;

class AdItemListListener implements OnRequestInfoCompleted {
    final OfferwallFragment fragment;

    AdItemListListener(OfferwallFragment fragment) {
        this.fragment = fragment;
    }

    private void hideProgress() {
        // This undoes the adView.showLoading call made before the request was sent.
        fragment.adView.showContent();
    }

    @Override
    public void onNeedUpdate(int errorCode, final String errorMsg) {
        hideProgress();
        HavanaHelper.showForceUpdateDialog(fragment.context, true);
    }

    @Override
    public void onRequestInfoFail(int errorCode, String errorMsg) {
        hideProgress();
        // -8888 shows the server's message as sent; any other code is logged and passed to
        // HavanaHelper.handleErrorCode.
        if( errorCode==-8888 ) {
            HavanaHelper.showMessageDialog(fragment.context, errorMsg);
        } else {
            AppLog.logErrorMessage("onRequestInfoFail errorCode = " + errorCode + ", errorMsg = " + errorMsg);
            HavanaHelper.handleErrorCode(fragment.context, errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestInfoSucess(Object requestInfo, Object responseInfo) {
        hideProgress();
        // A response for any other request type is ignored once the progress view is hidden.
        if( requestInfo instanceof RequestAdItemListInfo ) {
            try {
                // The response object is turned into a string and parsed as JSON; a parse failure
                // ends up in the catch below.
                ResponseAdItemListInfo responseAdItemListInfo = fragment.gson.fromJson(responseInfo.toString(), ResponseAdItemListInfo.class);
                if( responseAdItemListInfo!=null ) {
                    String desc = "";
                    // The loop only writes log lines; desc is overwritten each time and is not
                    // used afterwards.
                    for( ResponseAdItemInfo ads : responseAdItemListInfo.getAds() ) {
                        desc = ads.getDescription();
                        AppLog.logDebugTagged("response", "ads.getDescription() = " + desc);
                        desc = ads.getLanding_url();
                        AppLog.logDebugTagged("response", "ads.getLanding_url() = " + desc);
                    }
                    // filterAdItems replaces fragment.adItems, so it must run before the view is
                    // given that list.
                    fragment.filterAdItems(responseAdItemListInfo.getAds());
                    fragment.adView.setAdItems(fragment.adItems);
                } else {
                    AppLog.logDebug("error no response");
                }
            } catch( Exception e ) {
                // If anything fails, the view keeps whatever items it already had and only the
                // stack trace is printed.
                e.printStackTrace();
            }
        }
    }
}
