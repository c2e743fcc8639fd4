/*
 * Handles the user's answer to the participate dialog that AdClickListener shows for one ad,
 * reading both the ad and the fragment through the parent listener. A positive answer records the
 * ad in AdItemStore with a state chosen by its type and then either opens the landing URL or
 * starts a video player activity, after which a click broadcast is sent through the fragment. A
 * negative answer sends only a cancel broadcast, and a neutral answer does nothing.
 */
package net.dalnebex.havana.ui.offerwall;

import android.content.Intent;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdState;
import net.dalnebex.havana.AdVideoPlayActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.video.YoutubeVideoPlayActivity;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogCallback;

class AdClickCompleteListener implements DialogCallback {
    /**
     * Supplies both the ad being opened and the fragment whose context and broadcast helpers every
     * branch uses.
     */
    final AdClickListener parent;

    AdClickCompleteListener(AdClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNegative() {
        // Nothing is stored in AdItemStore on cancel; only the fragment's cancel broadcast goes
        // out.
        parent.fragment.sendCancelBroadcast(parent.adItem);
    }

    @Override
    public void onPositive() {
        if( "cpi".contentEquals(parent.adItem.getType()) ) {
            // The store entry is written before the URL is opened, so the ad is already recorded
            // when the user leaves for the landing page.
            AdItemStore.getInstance(parent.fragment.context).insertAdItem(parent.adItem, AdState.REQUEST_INSTALL);
            HavanaHelper.openUrl(parent.fragment.context, parent.adItem.getLanding_url());
        } else if( "cpe".contentEquals(parent.adItem.getType()) ) {
            AdItemStore.getInstance(parent.fragment.context).insertAdItem(parent.adItem, AdState.REQUEST_EXECUTION);
            HavanaHelper.openUrl(parent.fragment.context, parent.adItem.getLanding_url());
        } else if( "cpv".contentEquals(parent.adItem.getType()) ) {
            // "cpv" and "cpy" are both stored as REQUEST_VIDEO_PLAY and pass the same extras; they
            // differ only in which player activity is started.
            AdItemStore.getInstance(parent.fragment.context).insertAdItem(parent.adItem, AdState.REQUEST_VIDEO_PLAY);
            final Intent intent = new Intent(parent.fragment.context, AdVideoPlayActivity.class);
            intent.putExtra("type", parent.adItem.getType());
            intent.putExtra("iserial", parent.adItem.getIserial());
            intent.putExtra("main_cost", parent.adItem.getMain_cost());
            intent.putExtra("sub_cost", parent.adItem.getSub_cost());
            intent.putExtra("package_name", parent.adItem.getPackage_name());
            intent.putExtra("video_url", parent.adItem.getVideo_url());
            intent.putExtra("landing_url", parent.adItem.getLanding_url());
            // The player is started with FLAG_ACTIVITY_NEW_TASK, so it opens in a new task rather
            // than on top of the fragment's activity stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.fragment.context.startActivity(intent);
        } else if( "cpy".contentEquals(parent.adItem.getType()) ) {
            AdItemStore.getInstance(parent.fragment.context).insertAdItem(parent.adItem, AdState.REQUEST_VIDEO_PLAY);
            final Intent intent = new Intent(parent.fragment.context, YoutubeVideoPlayActivity.class);
            intent.putExtra("type", parent.adItem.getType());
            intent.putExtra("iserial", parent.adItem.getIserial());
            intent.putExtra("main_cost", parent.adItem.getMain_cost());
            intent.putExtra("sub_cost", parent.adItem.getSub_cost());
            intent.putExtra("package_name", parent.adItem.getPackage_name());
            intent.putExtra("video_url", parent.adItem.getVideo_url());
            intent.putExtra("landing_url", parent.adItem.getLanding_url());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.fragment.context.startActivity(intent);
        } else if( "cpa".contentEquals(parent.adItem.getType()) ) {
            AdItemStore.getInstance(parent.fragment.context).insertAdItem(parent.adItem, AdState.REQUEST_ACTION);
            HavanaHelper.openUrl(parent.fragment.context, parent.adItem.getLanding_url());
        } else {
            // An unrecognised type is only logged: nothing is stored and nothing is opened.
            AppLog.logDebug("offerwall: unsupported type = " + parent.adItem.getType());
            AppLog.logInfo("offerwall: unsupported type = " + parent.adItem.getType());
            AppLog.logInfo("offerwall: landing_url = " + parent.adItem.getLanding_url());
        }
        // This runs after every branch, including the unsupported-type branch, so a click
        // broadcast goes out for any positive answer.
        parent.fragment.sendClickBroadcast(parent.adItem);
    }

    /**
     * A neutral answer sends neither a click nor a cancel broadcast.
     */
    @Override
    public void onNeutral() {
    }
}
