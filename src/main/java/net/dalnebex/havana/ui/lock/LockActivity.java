/*
 * Shows a three-page lock screen over the keyguard and turns the page the user swipes to into ad
 * actions. The pager starts on the middle page. Through LockPageChangeListener, a swipe to page 0
 * calls unlock and a swipe to page 2 calls unlockWithLandingUrl. Both read the last ad reported
 * through onAdItemSelected and the app-wide state in AdpocketApp, then send local broadcasts to
 * the manager service, open a URL or start a signed click request. The left, center and right
 * fragments are reached through casts, and SizeAwareImageView feeds in the measured layout margin.
 */
package net.dalnebex.havana.ui.lock;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.core.common.util.AppLog;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdState;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestAdClickInfo;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

public class LockActivity extends android.support.v7.app.AppCompatActivity implements AdItemListener {

    ViewPager pager;
    /**
     * Counts the ads reported through onAdItemSelected since onCreate, and is sent as the value of
     * the unlock and participate analytics events.
     */
    int upDownCount = 0;

    /**
     * The fragment fields may be null and every use in this code checks for that first. Each one
     * is cast to its own type (LockLeftFragment, LockCenterFragment, LockRightFragment), so
     * storing another type would throw ClassCastException.
     */
    Fragment leftFragment;
    Fragment centerFragment;
    Fragment rightFragment;
    /**
     * Refreshed from KeyguardManager on each onResume, and read by LockPageChangeListener to
     * decide whether the left frame animation plays.
     */
    boolean keyguardLocked = false;

    private LockPagerAdapter pagerAdapter;
    /**
     * Holds the ad last reported by onAdItemSelected, or null if none has been reported; it
     * selects the branch taken on page 0 and on page 2.
     */
    private ResponseAdItemInfo currentAdItemInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    private LockScreenReceiver userPresentReceiver;

    /**
     * Hides the left page animation; onResume calls this when the device is not behind the
     * keyguard.
     */
    final void updateLeftFragment() {

        if (this.leftFragment != null) {
            ((LockLeftFragment) this.leftFragment).setAnimVisible(false);
        }
    }

    /**
     * Takes the side margin measured by SizeAwareImageView and passes it to the center fragment;
     * if there is no center fragment yet, it only logs.
     */
    public void setCenterFragmentMargin(int margin) {

        if (centerFragment != null) {
            ((LockCenterFragment) centerFragment).applyMargin(margin);
        } else {
            AppLog.logErrorMessage("setMarginForCenterFragmentTopBottom lockCenterFragment == null");
        }
    }

    /**
     * Passes raw touch events to the center fragment so it can show or hide its arrows, and logs
     * when the fragment is absent.
     */
    public void dispatchTouchToCenter(MotionEvent event) {

        if (centerFragment != null) {
            ((LockCenterFragment) centerFragment).updateArrowVisibility(event);
        } else {
            AppLog.logErrorMessage("onTouchForCenterContentFragment lockCenterFragment == null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling never closes the lock
        // screen; the user leaves only through the pager pages.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // check lock status
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The value is true while the keyguard is showing, and it is stored before the left
        // animation is toggled so the page listener sees the same value.
        this.keyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();

        if (keyguardLocked) {

            if (null != this.leftFragment) {
                ((LockLeftFragment) this.leftFragment).setAnimVisible(true);
            }

        } else {
            updateLeftFragment();
        }

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so these window changes come
        // ahead of super.onCreate and setContentView. The two keyguard flags let the activity show
        // over the keyguard and dismiss a non-secure one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        pagerAdapter = new LockPagerAdapter(this, getSupportFragmentManager());
        upDownCount = 0;
        this.pager = (ViewPager) this.findViewById(R.id.pager);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setPageTransformer(false, new DepthPageTransformer(R.id.pager));

        // Starting on page 1 places the user between the two action pages: page 0 for unlock and
        // page 2 for the landing action.
        this.pager.setCurrentItem(1);
        this.pager.setPageMargin(0);
        this.pager.setPadding(0, 0, 0, 0);

        this.pager.setOnPageChangeListener(new LockPageChangeListener(this));

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setBackgroundDrawable(null);
        }

        HavanaHelper.syncNtpIfStale(this);

        // ACTION_USER_PRESENT is broadcast when the user gets past the keyguard; the receiver is
        // given this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        this.userPresentReceiver = new LockScreenReceiver(this);
        registerReceiver(this.userPresentReceiver, filter);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding the transition right after super.finish replaces the default close animation
        // with no_animator for both enter and exit.
        overridePendingTransition(R.anim.no_animator, R.anim.no_animator);
    }

    @Override
    protected void onDestroy() {
        // Sets the app state to 2 before teardown. While the state stays 2, unlockWithLandingUrl
        // opens the default landing URL instead of acting on an ad.
        AdpocketApp.setState(2);
        unregisterReceiver(this.userPresentReceiver);
        super.onDestroy();
    }

    /**
     * Sends the undefined-item click notification with the ad's type, serial and the given
     * direction, for types that unlockWithLandingUrl does not handle by name.
     */
    private void broadcastDirection(ResponseAdItemInfo info, String directionUrl) {

        Intent broadcastIntent = new Intent(AdpocketManagerService.actionUndefinedItemClickNotification);
        broadcastIntent.putExtra("type", info.getType());
        broadcastIntent.putExtra("iserial", info.getIserial());
        broadcastIntent.putExtra("direction", directionUrl);

        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Sends a cancel request with the ad's costs and package name, but only while AdpocketApp
     * reports a connection; when offline, the call does nothing.
     */
    void broadcastCostInfo(ResponseAdItemInfo info) {

        if (AdpocketApp.isConnected()) {
            Intent broadcastIntent = new Intent(AdpocketManagerService.actionRequestCancelAdItem);
            broadcastIntent.putExtra("type", info.getType());
            broadcastIntent.putExtra("iserial", info.getIserial());
            broadcastIntent.putExtra("main_cost", info.getMain_cost());
            broadcastIntent.putExtra("sub_cost", info.getSub_cost());
            broadcastIntent.putExtra("package_name", info.getPackage_name());

            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Sends the ad click notification with every cost field, wait_conversion and the direction,
     * and is_lockscreen marks it as coming from this screen. unlock passes "sub", and the landing
     * path passes "main".
     */
    final void broadcastLockscreenAd(ResponseAdItemInfo info, String direction) {

        Intent broadcastIntent = new Intent(AdpocketManagerService.actionAdClickNotification);
        broadcastIntent.putExtra("type", info.getType());
        broadcastIntent.putExtra("iserial", info.getIserial());
        broadcastIntent.putExtra("main_cost", info.getMain_cost());
        broadcastIntent.putExtra("sub_cost", info.getSub_cost());
        broadcastIntent.putExtra("package_name", info.getPackage_name());
        broadcastIntent.putExtra("wait_conversion", info.getWait_conversion());
        broadcastIntent.putExtra("direction", direction);
        broadcastIntent.putExtra("is_lockscreen", true);

        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Sends the undefined-item skip notification with only type and serial, for ads whose type
     * isCostType rejects.
     */
    private void broadcastAdEvent(ResponseAdItemInfo info) {

        Intent broadcastIntent = new Intent(AdpocketManagerService.actionUndefinedItemSkipNotification);
        broadcastIntent.putExtra("type", info.getType());
        broadcastIntent.putExtra("iserial", info.getIserial());

        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Matches exactly and case-sensitively against eight type strings, so "CPM" or " cpm" is not
     * treated as a cost type.
     */
    private boolean isCostType(String adType) {
        return ("cpm".contentEquals(adType) || "cpc".contentEquals(adType) || "cpv".contentEquals(adType) ||
                "cpy".contentEquals(adType) || "cpi".contentEquals(adType) || "cpe".contentEquals(adType) ||
                "cpa".contentEquals(adType) || "content".contentEquals(adType));
    }

    /**
     * Sends a skip request with the ad's costs and package name, only while connected; unlock uses
     * it for cost types whose sub cost is "0" or empty.
     */
    private void broadcastAdCost(ResponseAdItemInfo info) {

        if (AdpocketApp.isConnected()) {
            Intent broadcastIntent = new Intent(AdpocketManagerService.actionRequestSkipAdItem);
            broadcastIntent.putExtra("type", info.getType());
            broadcastIntent.putExtra("iserial", info.getIserial());
            broadcastIntent.putExtra("main_cost", info.getMain_cost());
            broadcastIntent.putExtra("sub_cost", info.getSub_cost());
            broadcastIntent.putExtra("package_name", info.getPackage_name());

            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
    }

    // ad click request
    private void sendAdClickRequest(ResponseAdItemInfo item) {

        // Builds a click request with direction "main" from stored device and user data, then
        // signs it. t is the server timestamp, and h is signString of that same string, so both
        // must come from one timestamp call.
        RequestAdClickInfo adClickInfo = new RequestAdClickInfo();
        adClickInfo.setIp(AdPocketPrefs.getLocalIpAddress());
        adClickInfo.setDevice_model(AdPocketPrefs.getModel());
        adClickInfo.setOs(AdPocketPrefs.getOsVersion());
        adClickInfo.setApp_version(AdPocketPrefs.getVersionName(this));
        adClickInfo.setUser_cd(AdPocketPrefs.getUserCd(this));
        adClickInfo.setUdid(AdPocketPrefs.getShortCode(this));
        adClickInfo.setAdid(AdPocketPrefs.getAdid(this));
        adClickInfo.setLocale(AdPocketPrefs.getLocale(this));
        adClickInfo.setType(item.getType());
        adClickInfo.setMethod("click");
        adClickInfo.setDirection("main");
        adClickInfo.setIserial(item.getIserial());

        String timeStr = HavanaHelper.getServerTimestamp(this);
        adClickInfo.setT(timeStr);
        String hStr = HavanaHelper.signString(timeStr);
        adClickInfo.setH(hStr);
        AppLog.logRootInfo("click:main");

        // A null or empty user code stops the request and shows an error dialog with code -10008.
        // Otherwise the request is sent, and LockAdRequestCallback receives the result together
        // with the ad.
        if (adClickInfo.getUser_cd() == null || adClickInfo.getUser_cd().isEmpty()) {
            String message = "user cd is empty";
            String dialogMessage = message + " (ErrorCode = -10008 )";
            AppLog.logDebugWithCode(0, "checkAdItems errorMsg = " + message + ", " + "errorCode = -10008");
            showErrorDialog(dialogMessage);
        } else {
            RequestInfoManager requestManager = new RequestInfoManager();

            LockAdRequestCallback callback = new LockAdRequestCallback(this, item);
            requestManager.setListener(callback);
            requestManager.setUrl(adClickInfo.getUrl(), false);
            requestManager.start(adClickInfo);
        }
    }

    /**
     * Shows a one-button dialog whose positive action is handled by LockDialogClickListener with
     * this activity.
     */
    protected void showErrorDialog(String message) {

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        DialogStyles.applyButtonStyle(builder);

        builder.content(message);
        builder.positiveText(R.string.ok);
        builder.onPositive(new LockDialogClickListener(this));
        builder.build().show();
    }

    @Override
    public void onAdItemSelected(ResponseAdItemInfo adItem) {
        // Each report raises the count and replaces the current ad, so the ad reported last is the
        // one acted on when a side page is reached.
        upDownCount++;
        this.currentAdItemInfo = adItem;
    }

    public void setAdTypeCost(boolean isVisible, String cost) {

        // Returns early once the activity is finishing, so the right fragment is not updated
        // during teardown.
        if (isFinishing()) {
            return;
        }

        if (null != this.rightFragment) {
            ((LockRightFragment) this.rightFragment).setAdTypeCost(isVisible, cost);
        } else {
            AppLog.logErrorMessage("setAdTypeCost lockRightFragment == null");
        }
    }

    public void setAdTypeImage(String adType) {

        // Uses the same finishing guard as setAdTypeCost.
        if (isFinishing()) {
            return;
        }

        if (null != this.rightFragment) {
            ((LockRightFragment) this.rightFragment).setAdImage(adType);
        } else {
            AppLog.logErrorMessage("setAdTypeImage lockRightFragment == null");
        }
    }

    /**
     * Decides what a swipe to page 0 reports for the current ad; the caller finishes the activity
     * afterwards.
     */
    protected void unlock() {

        AppLog.logErrorMessage("unlock : " + this.currentAdItemInfo);
        AppLog.logVerbose("unlock upDownCount = " + this.upDownCount);

        AnalyticsTracker.getInstance().sendEvent(
                this,
                "LockActivity",
                "unlock",
                "unlock label",
                this.upDownCount
        );

        // With no ad, it only asks the service for a new ad item. For an ad, a non-cost type sends
        // a skip notification, and a cost type with sub_cost "0" or "" sends a skip request. Any
        // other sub cost reports a click with direction "sub"; for example, type "cpc" with
        // sub_cost "5" takes this last branch.
        if (this.currentAdItemInfo == null) {
            Intent broadcastIntent = new Intent(AdpocketManagerService.actionRequestAdItem);
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        } else {

            if (!isCostType(currentAdItemInfo.getType())) {
                broadcastAdEvent(currentAdItemInfo);
            } else if ("0".contentEquals(currentAdItemInfo.getSub_cost()) || currentAdItemInfo.getSub_cost().length() == 0) {
                broadcastAdCost(currentAdItemInfo);
            } else {
                broadcastLockscreenAd(currentAdItemInfo, "sub");
            }
        }
    }

    /**
     * Handles a swipe to page 2 and returns whether the caller should finish the activity. It
     * returns false only for the types that send a click request, and true on every other path.
     */
    protected boolean unlockWithLandingUrl() {

        AppLog.logErrorMessage("unlockWithLandingUrl : " + this.currentAdItemInfo);
        AppLog.logVerbose("participate upDownCount = " + this.upDownCount);

        AnalyticsTracker.getInstance().sendEvent(
                this,
                "LockActivity",
                "participate",
                "participate label",
                this.upDownCount
        );

        boolean allowFinish = true;
        // App states 2, 3 and 4 are checked before the ad, so in those states the current ad is
        // ignored. State 4 opens nothing but still allows finishing.
        int applicationState = AdpocketApp.getState();
        if (applicationState == 2) {

            String defaultUrl = getString(R.string.default_landing_url);
            HavanaHelper.openUrl(this, defaultUrl);

            Intent broadcastIntent = new Intent(AdpocketManagerService.actionRequestAdItem);
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

        } else if (applicationState == 3) {
            HavanaHelper.openAppStorePage(this);
        } else if (applicationState == 4) {
            // nothing is opened in this state
        } else if (this.currentAdItemInfo != null) {

            // These five types go through the signed click request and keep the screen open. The
            // types cpm, cpc and content share one path: it marks the ad REQUEST_EXECUTION in
            // AdItemStore, opens its landing URL and reports a "main" click.
            if ("cpv".contentEquals(currentAdItemInfo.getType()) || "cpy".contentEquals(currentAdItemInfo.getType()) || "cpi".contentEquals(currentAdItemInfo.getType()) ||
                    "cpe".contentEquals(currentAdItemInfo.getType()) || "cpa".contentEquals(currentAdItemInfo.getType())) {

                allowFinish = false;

                // call api send click
                sendAdClickRequest(currentAdItemInfo);
            } else if ("cpm".contentEquals(currentAdItemInfo.getType())) {

                AdItemStore.getInstance(this).updateStateBySerial(currentAdItemInfo.getIserial(), AdState.REQUEST_EXECUTION);
                HavanaHelper.openUrl(this, currentAdItemInfo.getLanding_url());
                broadcastLockscreenAd(currentAdItemInfo, "main");

            } else if ("cpc".contentEquals(currentAdItemInfo.getType())) {

                AdItemStore.getInstance(this).updateStateBySerial(currentAdItemInfo.getIserial(), AdState.REQUEST_EXECUTION);
                HavanaHelper.openUrl(this, currentAdItemInfo.getLanding_url());
                broadcastLockscreenAd(currentAdItemInfo, "main");

            } else if ("content".contentEquals(currentAdItemInfo.getType())) {

                AdItemStore.getInstance(this).updateStateBySerial(currentAdItemInfo.getIserial(), AdState.REQUEST_EXECUTION);
                HavanaHelper.openUrl(this, currentAdItemInfo.getLanding_url());
                broadcastLockscreenAd(currentAdItemInfo, "main");
            } else {
                // An unknown type is written to both logs and reported through the undefined-item
                // click notification, and its landing URL is still opened.
                AppLog.logErrorMessage("unlockWithLandingUrl : undefined type = " + currentAdItemInfo.getType());
                AppLog.logWarning("unlockWithLandingUrl : landUrl = " + currentAdItemInfo.getLanding_url());

                AppLog.logRootError("unlockWithLandingUrl: unsupported type = " + currentAdItemInfo.getType());
                AppLog.logRootError("unlockWithLandingUrl: landing_url = " + currentAdItemInfo.getLanding_url());

                broadcastDirection(currentAdItemInfo, "main");
                HavanaHelper.openUrl(this, currentAdItemInfo.getLanding_url());
            }

        } else {
            AppLog.logErrorMessage("ERROR_MSG - unlockWithLandingUrl :  currentAdItemInfo == null");
            AppLog.logRootError("unlockWithLandingUrl: currentAdItemInfo == null");
        }

        return allowFinish;
    }
}
