/*
 * Shows an offerwall and fetches it again on every resume. The flow runs onResume, requestAdItems,
 * AdItemListListener, filterAdItems, then adView.setAdItems; tapping an item runs onItemSelected,
 * clickAdItem, AdClickListener, then AdClickCompleteListener, which calls back into
 * sendClickBroadcast or sendCancelBroadcast. The listeners read and write context, adView, adItems
 * and gson directly through package-private access, so these are shared state. onAttach must set
 * context and onCreateView must set adView before any request runs.
 */
package net.dalnebex.havana.ui.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestAdClickInfo;
import net.dalnebex.havanacore.request.RequestAdItemListInfo;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;

public class OfferwallFragment extends Fragment implements AdItemSelectListener {
    /**
     * Shared with AdItemListListener, which uses it to parse the list response.
     */
    protected Gson gson = new Gson();

    Context context;
    OfferwallView adView;
    /**
     * Stays null until the first list arrives, and each filterAdItems call replaces it;
     * onItemSelected checks for null.
     */
    ArrayList<ResponseAdItemInfo> adItems;

    private void requestAdItems() {
        // The loading state is cleared either by AdItemListListener or by the empty-user-code
        // branch below.
        adView.showLoading();
        RequestAdItemListInfo requestAdItemlistInfo = new RequestAdItemListInfo();
        requestAdItemlistInfo.setIp(AdPocketPrefs.getLocalIpAddress());
        requestAdItemlistInfo.setDevice_model(AdPocketPrefs.getModel());
        requestAdItemlistInfo.setOs(AdPocketPrefs.getOsVersion());
        requestAdItemlistInfo.setApp_version(AdPocketPrefs.getVersionName(context));
        requestAdItemlistInfo.setUser_cd(AdPocketPrefs.getUserCd(context));
        requestAdItemlistInfo.setUdid(AdPocketPrefs.getShortCode(context));
        requestAdItemlistInfo.setAdid(AdPocketPrefs.getAdid(context));
        requestAdItemlistInfo.setLocale(AdPocketPrefs.getLocale(context));
        requestAdItemlistInfo.setMethod("offerwall");

        // The same token is sent as t and hashed into h, so both must come from this one call. A
        // second getServerTimestamp call would make them disagree.
        String timestamp = HavanaHelper.getServerTimestamp(context);
        requestAdItemlistInfo.setT(timestamp);
        requestAdItemlistInfo.setH(HavanaHelper.signString(timestamp));

        //추가 사용자정보
        requestAdItemlistInfo.setCarrier(AdPocketPrefs.getCarrierName(context));
        requestAdItemlistInfo.setSex(AdPocketPrefs.getGender(context));
        requestAdItemlistInfo.setAge(AdPocketPrefs.getAge(context));
        requestAdItemlistInfo.setRegion(AdPocketPrefs.getRegion(context));
        requestAdItemlistInfo.setInterest(AdPocketPrefs.getInterest(context));
        requestAdItemlistInfo.setMarital_status(AdPocketPrefs.getMaritalStatus(context));

        // The request is sent only when a user code exists; otherwise the error -10008 is handled
        // here, and the loading state is cleared so the view does not stay stuck on it.
        if( requestAdItemlistInfo.getUser_cd()!=null && !requestAdItemlistInfo.getUser_cd().isEmpty() ) {
            RequestInfoManager requestManager = new RequestInfoManager();
            AdItemListListener listener = new AdItemListListener(this);
            requestManager.setListener(listener);
            requestManager.setUrl(requestAdItemlistInfo.getUrl(), false);
            requestManager.start(requestAdItemlistInfo);
        } else {
            String msg = "requestGetAdItems " + "errorMsg = " + "user cd is empty" + ", errorCode = " + -10008;
            AppLog.logDebugWithCode(0, msg);
            adView.showContent();
            HavanaHelper.handleErrorCode(context, -10008, "user cd is empty");
        }
    }

    void showToast(String message) {
        DialogUtils.showMessage(context, message);
    }

    void filterAdItems(List<ResponseAdItemInfo> responseAdItems) {
        // A new list is built on each call, so items from an earlier response are dropped.
        adItems = new ArrayList<ResponseAdItemInfo>();
        // For example, an empty response, or one where every ad's package is already installed,
        // gives five placeholders. Two ads, one whose package is installed and one with no package
        // name, leave one ad and set the empty flag to false.
        if( responseAdItems.size()==0 ) {
            addPlaceholderAds();
        } else {
            for (ResponseAdItemInfo adItem : responseAdItems) {
                // Ads without a package name are always kept, because there is nothing to check
                // against installed apps.
                if( adItem.getPackage_name()!=null && !adItem.getPackage_name().isEmpty() ) {
                    // ignore installed-app.
                    if (!HavanaHelper.isPackageInstalled(context, adItem.getPackage_name())) {
                        adItems.add(adItem);
                    }
                } else {
                    adItems.add(adItem);
                }
            }
            if( adItems.size()==0 ) {
                addPlaceholderAds();
            } else {
                adView.setEmptyAdList(false);
            }
        }
    }

    private void clickAdItem(ResponseAdItemInfo adItem) {
        // Built like the list request, but with method "click", direction "main", and the chosen
        // ad's type and iserial.
        RequestAdClickInfo requestAdClickInfo = new RequestAdClickInfo();
        requestAdClickInfo.setIp(AdPocketPrefs.getLocalIpAddress());
        requestAdClickInfo.setDevice_model(AdPocketPrefs.getModel());
        requestAdClickInfo.setOs(AdPocketPrefs.getOsVersion());
        requestAdClickInfo.setApp_version(AdPocketPrefs.getVersionName(context));
        requestAdClickInfo.setUser_cd(AdPocketPrefs.getUserCd(context));
        requestAdClickInfo.setUdid(AdPocketPrefs.getShortCode(context));
        requestAdClickInfo.setAdid(AdPocketPrefs.getAdid(context));
        requestAdClickInfo.setLocale(AdPocketPrefs.getLocale(context));
        requestAdClickInfo.setType(adItem.getType());
        requestAdClickInfo.setMethod("click");
        requestAdClickInfo.setDirection("main");
        requestAdClickInfo.setIserial(adItem.getIserial());

        // As in requestAdItems, one timestamp feeds both t and its signature h.
        String timestamp = HavanaHelper.getServerTimestamp(context);
        requestAdClickInfo.setT(timestamp);
        requestAdClickInfo.setH(HavanaHelper.signString(timestamp));

        AppLog.logRootInfo("click:main");
        if( requestAdClickInfo.getUser_cd()!=null && !requestAdClickInfo.getUser_cd().isEmpty() ) {
            RequestInfoManager requestManager = new RequestInfoManager();
            AdClickListener listener = new AdClickListener(this, adItem);
            requestManager.setListener(listener);
            requestManager.setUrl(requestAdClickInfo.getUrl(), false);
            requestManager.start(requestAdClickInfo);
        } else {
            String msg = "checkAdItems " + "errorMsg = " + "user cd is empty" + ", errorCode = " + -10008;
            AppLog.logDebugWithCode(0, msg);
            // Unlike requestAdItems, a missing user code here gives only a toast and does not call
            // handleErrorCode.
            showToast("user cd is empty, " + "errorCode (ErrorCode = " + -10008 + " )");
        }
    }

    /**
     * The position argument is not used; each call returns a new fragment with no arguments.
     */
    public static OfferwallFragment newInstance(int position) {
        return new OfferwallFragment();
    }

    // Fills the list with empty items so the view shows its empty state.
    private void addPlaceholderAds() {
        // All five entries are default-constructed ResponseAdItemInfo objects.
        for( int i=0;i<5;i++ ) {
            ResponseAdItemInfo placeholder = new ResponseAdItemInfo();
            adItems.add(placeholder);
        }
        adView.setEmptyAdList(true);
    }

    /**
     * Sent locally to the service's click action, with direction "main", is_lockscreen false, and
     * the ad's wait_conversion flag.
     */
    void sendClickBroadcast(ResponseAdItemInfo adItemInfo) {
        Intent intent = new Intent(AdpocketManagerService.actionAdClickNotification);
        intent.putExtra("type", adItemInfo.getType());
        intent.putExtra("iserial", adItemInfo.getIserial());
        intent.putExtra("main_cost", adItemInfo.getMain_cost());
        intent.putExtra("sub_cost", adItemInfo.getSub_cost());
        intent.putExtra("package_name", adItemInfo.getPackage_name());
        intent.putExtra("wait_conversion", adItemInfo.getWait_conversion());
        intent.putExtra("direction", "main");
        intent.putExtra("is_lockscreen", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries the same identifying extras as the click broadcast, but without wait_conversion,
     * direction or is_lockscreen.
     */
    final void sendCancelBroadcast(ResponseAdItemInfo adItem) {
        Intent intent = new Intent(AdpocketManagerService.actionRequestCancelAdItem);
        intent.putExtra("type", adItem.getType());
        intent.putExtra("iserial", adItem.getIserial());
        intent.putExtra("main_cost", adItem.getMain_cost());
        intent.putExtra("sub_cost", adItem.getSub_cost());
        intent.putExtra("package_name", adItem.getPackage_name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onItemSelected(int position) {
        // A position outside the list, or a tap before any list has loaded, is ignored.
        if( adItems!=null && position>=0 && position<adItems.size() ) {
            clickAdItem(adItems.get(position));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity becomes the context for all requests, dialogs, toasts and local broadcasts
        // from this fragment and its listeners.
        context = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is given this fragment as its AdItemSelectListener, so item taps come back to
        // onItemSelected.
        adView = new OfferwallView(context, this);
        return adView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    public void onResume() {
        // The list is requested again on every resume, so apps installed in the meantime are
        // filtered out; this runs before super.onResume.
        requestAdItems();
        adView.resume();
        super.onResume();
    }
}
