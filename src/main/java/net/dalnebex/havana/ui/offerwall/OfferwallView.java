/*
 * Shows the offerwall ad list and runs a rewarded-video flow through the Supersonic SDK, with this
 * view as the SDK's listener. The constructor inflates the layout in its loading state and starts
 * the SDK. setAdItems then wraps an AdListAdapter in a HeaderViewListAdapter and installs
 * AdItemClickListener. showRewardedVideo opens one of three dialogs. The fields dialog, mode,
 * selectedAd and rewardPlacement are shared with the small task and callback classes that swap
 * dialogs, time out loading and report results as local broadcasts.
 */
package net.dalnebex.havana.ui.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sdk.core.common.util.AppLog;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.ArrayList;

import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

public class OfferwallView extends LinearLayout implements RewardedVideoListener {
    /**
     * Static, so it is shared by all instances. The first availability callback sets it true
     * whatever its value, and nothing here resets it.
     */
    private static boolean videoAvailable;
    Context context;
    AdItemSelectListener listener;
    /**
     * The adapter reads this on each getView call and AdItemClickListener on each tap; nothing
     * here refreshes the list when it changes.
     */
    boolean emptyAdList = false;
    ArrayList<ResponseAdItemInfo> adItems;
    ListView listView;
    HeaderViewListAdapter headerAdapter;
    Supersonic supersonic;
    Placement rewardPlacement;
    View loadingView, contentView, headerView;
    /**
     * Holds the latest dialog built by a show*Dialog method; mode is set alongside it and tells
     * the posted tasks which kind it is.
     */
    MaterialDialog dialog = null;
    DialogMode mode;
    /**
     * Set by showRewardedVideo; showAvailableDialog, the button callbacks and VideoClosedTask read
     * it afterwards.
     */
    ResponseAdItemInfo selectedAd;

    public OfferwallView(Context context, AdItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        initViews(null);
    }

    private void initViews(String adArray) {

        // Inflated with no parent and then added with match-parent params, so it fills this
        // LinearLayout.
        View rootView = inflate(context, R.layout.offerwall_adlist, null);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, rootParams);

        loadingView = findViewById(R.id.loading_progress);
        contentView = findViewById(R.id.offerwall_fragment_layout);

        // Inflated but not attached here; setAdItems decides whether it becomes a list header.
        headerView = inflate(context, R.layout.offerwall_adlist_header, null);

        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.list);

        initSupersonic();
    }

    private void initSupersonic() {
        String applicationUserId = AdPocketPrefs.getUserCd(context);

        // Supersonic Sdk Init RewardedVideo
        supersonic = SupersonicFactory.getInstance();
        supersonic.setRewardedVideoListener(this);
        // The context must be an Activity, because it is cast here, in pause and resume, and for
        // runOnUiThread. The user code from AdPocketPrefs is the SDK user id.
        supersonic.initRewardedVideo((Activity)context, context.getString(R.string.supersonic_mediation_appKey), applicationUserId);
    }

    public void pause() {
        if(supersonic != null) supersonic.onPause((Activity)context);
    }

    public void setAdItems(ArrayList<ResponseAdItemInfo> adItems) {
        // The list is kept by reference and the adapter reads this field on every call, so later
        // changes to it show once the list redraws.
        this.adItems = adItems;

        AdListAdapter adapter = new AdListAdapter(this);
        ArrayList<ListView.FixedViewInfo> headerViews = new ArrayList<>();

        // The header row is tied to the Thailand variant; this build never adds it
        if("vietnam".contentEquals("thailand")) {
            ListView.FixedViewInfo infos = listView.new FixedViewInfo();
            infos.view = headerView;
            infos.data = null;
            infos.isSelectable = false;
            headerViews.add(infos);
        }

        // Header rows come first in this wrapper, so AdItemClickListener subtracts getHeadersCount
        // to get back to adItems indices.
        headerAdapter = new HeaderViewListAdapter(headerViews, null, adapter);
        listView.setAdapter(headerAdapter);
        listView.setOnItemClickListener(new AdItemClickListener(this));
    }

    public void showRewardedVideo(ResponseAdItemInfo selectedAd) {
        this.selectedAd = selectedAd;
        AppLog.logDebugSubTagged("supersonic", "showRewardedVideo mSupersonicInstance.isRewardedVideoAvailable() = " + supersonic.isRewardedVideoAvailable());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // SDK ready gives the play dialog. If the SDK is not ready and an availability callback
        // has already come, the unavailable dialog opens. If no callback has come yet, the loading
        // dialog opens, and the availability callback or the ten-second timeout replaces it later.
        if (supersonic.isRewardedVideoAvailable()) {
            showAvailableDialog(builder);
        } else {
            if (videoAvailable) showNoAvailableDialog(builder);
            else showLoadingDialog(builder);
        }
    }

    public void resume() {
        if(supersonic != null) supersonic.onResume((Activity)context);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoAdClosed");
        // VideoClosedTask runs one second later and sends the completion only if
        // onRewardedVideoAdRewarded has stored a placement by then.
        new Handler().postDelayed(new VideoClosedTask(OfferwallView.this), 1000);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoAdRewarded " + placement);
        // Kept until VideoClosedTask consumes and clears it.
        this.rewardPlacement = placement;
    }

    @Override
    public void onRewardedVideoInitFail(SupersonicError supersonicError) {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoInitFail " + supersonicError);
    }

    @Override
    public void onRewardedVideoInitSuccess() {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoInitSuccess");
    }

    @Override
    public void onRewardedVideoShowFail(SupersonicError supersonicError) {
        AppLog.logDebugSubTagged("supersonic", "onRewardedVideoShowFail " + supersonicError);
        AppLog.logRootDebug("onRewardedVideoShowFail " + supersonicError);
        int code = supersonicError.getErrorCode();
        // Only these two error codes open the unavailable dialog; any other show failure is only
        // logged. The current dialog is not dismissed first.
        if (code == 524 || code == 509) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            showNoAvailableDialog(builder);
        }
    }

    @Override
    public void onVideoAvailabilityChanged(boolean available) {
        AppLog.logDebugSubTagged("supersonic", "onVideoAvailabilityChanged " + available + ", dialog = " + dialog);
        // Becomes true even when available is false; it only marks that a callback has arrived.
        videoAvailable = true;
        // Only a loading dialog is replaced, and the swap goes through runOnUiThread so the dialog
        // work happens on the UI thread.
        if (dialog != null && mode == DialogMode.LOADING_MODE) {
            ((Activity)context).runOnUiThread(new AvailabilityTask(OfferwallView.this, available));
        }
    }

    @Override
    public void onVideoEnd() {
        AppLog.logDebugSubTagged("supersonic", "onVideoEnd");
    }

    @Override
    public void onVideoStart() {
        AppLog.logDebugSubTagged("supersonic", "onVideoStart");
    }

    void showLoadingDialog(MaterialDialog.Builder builder) {
        // LoadingTimeoutTask and onVideoAvailabilityChanged look for loading mode before they
        // replace this dialog.
        mode = DialogMode.LOADING_MODE;

        styleDialog(builder);
        builder.title(R.string.offerwall_supersonic_dialog_loading_title)
                .cancelable(true);
        dialog = builder.build();
        // All three dialogs share one custom layout, and each shows exactly one of its three
        // sections.
        dialog.getCustomView().findViewById(R.id.supersonic_available).setVisibility(View.GONE);
        dialog.getCustomView().findViewById(R.id.supersonic_no_available).setVisibility(View.GONE);
        dialog.getCustomView().findViewById(R.id.dialog_loading_progress).setVisibility(View.VISIBLE);
        dialog.show();

        // View.postDelayed queues the timeout on this view's UI thread after 10000 ms. The task
        // does nothing if mode has changed by then.
        postDelayed(new LoadingTimeoutTask(OfferwallView.this), 10000);
    }

    void showNoAvailableDialog(MaterialDialog.Builder builder) {
        mode = DialogMode.NO_AVAILABLE_MODE;

        styleDialog(builder);
        builder.title(R.string.offerwall_supersonic_dialog_no_available_title)
                .positiveText(R.string.close_text)
                .onPositive(new DismissCallback(OfferwallView.this));
        // Replaces the dialog field without dismissing the old dialog; AvailabilityTask and
        // LoadingTimeoutTask dismiss it first.
        dialog = builder.build();
        dialog.getCustomView().findViewById(R.id.supersonic_available).setVisibility(View.GONE);
        dialog.getCustomView().findViewById(R.id.supersonic_no_available).setVisibility(View.VISIBLE);
        dialog.getCustomView().findViewById(R.id.dialog_loading_progress).setVisibility(View.GONE);
        dialog.show();
    }

    void showAvailableDialog(MaterialDialog.Builder builder) {
        mode = DialogMode.AVAILABLE_MODE;

        styleDialog(builder);
        // selectedAd must be non-null here. Its title and description replace the default strings
        // only when they are non-empty.
        String title = selectedAd.getTitle();
        if(!TextUtils.isEmpty(title))
            builder.title(title);
        else
            builder.title(R.string.offerwall_supersonic_dialog_available_title);
        // OK plays the video via ShowVideoCallback; Cancel goes to ConfirmCallback, which
        // broadcasts the cancel request.
        builder.positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new ShowVideoCallback(OfferwallView.this))
                .onNegative(new ConfirmCallback(OfferwallView.this));
        dialog = builder.build();

        String description = selectedAd.getDescription();
        if(!TextUtils.isEmpty(description))
            ((TextView)dialog.getCustomView().findViewById(R.id.supersonic_available)).setText(description);
        else
            ((TextView)dialog.getCustomView().findViewById(R.id.supersonic_available)).setText(context.getString(R.string.offerwall_supersonic_dialog_available_text));
        dialog.getCustomView().findViewById(R.id.supersonic_available).setVisibility(View.VISIBLE);
        dialog.getCustomView().findViewById(R.id.supersonic_no_available).setVisibility(View.GONE);
        dialog.getCustomView().findViewById(R.id.dialog_loading_progress).setVisibility(View.GONE);
        dialog.show();
    }

    // Shared custom layout and button styling for all video dialogs
    private void styleDialog(MaterialDialog.Builder builder) {
        // The custom view is added without a scroll wrapper. Every dialog starts non-cancelable,
        // and callers may override that after this call.
        builder.customView(R.layout.offerwall_supersonic_video_dialog, false)
                .btnSelector(R.drawable.md_positive_btn_selector_custom, DialogAction.POSITIVE)
                .btnSelector(R.drawable.md_negative_btn_selector_custom, DialogAction.NEGATIVE)
                .positiveColor(-1)
                .titleColorRes(R.color.md_positive_material_green_800)
                .cancelable(false);

    }

    /**
     * All three broadcast helpers put the same five ad fields and differ in action. sendMainIntent
     * also adds wait_conversion, direction "main" and is_lockscreen false.
     */
    void sendCompletedIntent(ResponseAdItemInfo ad) {
        Intent intent = new Intent(AdpocketManagerService.actionAdVideoPlayedNotification);
        intent.putExtra("type", ad.getType());
        intent.putExtra("iserial", ad.getIserial());
        intent.putExtra("main_cost", ad.getMain_cost());
        intent.putExtra("sub_cost", ad.getSub_cost());
        intent.putExtra("package_name", ad.getPackage_name());
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    void sendSubIntent(ResponseAdItemInfo ad) {
        Intent intent = new Intent(AdpocketManagerService.actionRequestCancelAdItem);
        intent.putExtra("type", ad.getType());
        intent.putExtra("iserial", ad.getIserial());
        intent.putExtra("main_cost", ad.getMain_cost());
        intent.putExtra("sub_cost", ad.getSub_cost());
        intent.putExtra("package_name", ad.getPackage_name());
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    void sendMainIntent(ResponseAdItemInfo ad) {
        Intent intent = new Intent(AdpocketManagerService.actionAdClickNotification);
        intent.putExtra("type", ad.getType());
        intent.putExtra("iserial", ad.getIserial());
        intent.putExtra("main_cost", ad.getMain_cost());
        intent.putExtra("sub_cost", ad.getSub_cost());
        intent.putExtra("package_name", ad.getPackage_name());
        intent.putExtra("wait_conversion", ad.getWait_conversion());
        intent.putExtra("direction","main");
        intent.putExtra("is_lockscreen",false);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    public void setEmptyAdList(boolean emptyAdList) {
        // No adapter refresh happens here; rows pick up the new flag the next time getView runs.
        this.emptyAdList = emptyAdList;
    }
}
