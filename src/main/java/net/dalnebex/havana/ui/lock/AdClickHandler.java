/*
 * Handles the three buttons of the participation dialog that LockAdRequestCallback shows for one
 * ad. The negative and neutral buttons both broadcast the ad's cost info and move the lock pager
 * back to page 1. The positive button first records a requested state for the ad in AdItemStore,
 * keyed by its serial. It then opens the landing URL or starts a video player, depending on the ad
 * type string. Last, it broadcasts the ad as the main lockscreen ad and finishes the lock
 * activity.
 */
package net.dalnebex.havana.ui.lock;

import android.content.Intent;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogCallback;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdState;
import net.dalnebex.havana.AdVideoPlayActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.video.YoutubeVideoPlayActivity;

class AdClickHandler implements DialogCallback {

	/**
	 * Supplies both the lock activity and the ad; every handler method reaches them through this
	 * one reference.
	 */
	final LockAdRequestCallback requestCallback;

	AdClickHandler(LockAdRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public void onNegative() {
		requestCallback.lockActivity.broadcastCostInfo(requestCallback.adInfo);
		// Page 1 is the center fragment in LockPagerAdapter, so declining returns the user to the
		// ad cards.
		requestCallback.lockActivity.pager.setCurrentItem(1);
	}

	@Override
	public void onPositive() {
		// Type matching is exact and case-sensitive: cpi, cpe and cpa open the landing URL, while
		// cpv and cpy start a player activity.
		if ("cpi".contentEquals(requestCallback.adInfo.getType())) {
			// The state update comes first, keyed by the ad's serial, so it is recorded whatever
			// openUrl then does.
			AdItemStore.getInstance(requestCallback.lockActivity.getApplicationContext()).updateStateBySerial(requestCallback.adInfo.getIserial(), AdState.REQUEST_INSTALL);

			HavanaHelper.openUrl(requestCallback.lockActivity.getApplicationContext(), requestCallback.adInfo.getLanding_url());
		} else if ("cpe".contentEquals(requestCallback.adInfo.getType())) {
			AdItemStore.getInstance(requestCallback.lockActivity.getApplicationContext()).updateStateBySerial(requestCallback.adInfo.getIserial(), AdState.REQUEST_EXECUTION);

			HavanaHelper.openUrl(requestCallback.lockActivity.getApplicationContext(), requestCallback.adInfo.getLanding_url());
		} else if ("cpv".contentEquals(requestCallback.adInfo.getType())) {
			AdItemStore.getInstance(requestCallback.lockActivity.getApplicationContext()).updateStateBySerial(requestCallback.adInfo.getIserial(), AdState.REQUEST_VIDEO_PLAY);

			// The player gets no reference to adInfo, so every field it needs is passed as an
			// extra; the keys match those in the cpy branch.
			Intent intent = new Intent(requestCallback.lockActivity.getApplicationContext(), AdVideoPlayActivity.class);
			intent.putExtra("type", requestCallback.adInfo.getType());
			intent.putExtra("iserial", requestCallback.adInfo.getIserial());
			intent.putExtra("main_cost", requestCallback.adInfo.getMain_cost());
			intent.putExtra("sub_cost", requestCallback.adInfo.getSub_cost());

			intent.putExtra("package_name", requestCallback.adInfo.getPackage_name());
			intent.putExtra("video_url", requestCallback.adInfo.getVideo_url());
			intent.putExtra("landing_url", requestCallback.adInfo.getLanding_url());
			// Asks for a new task for the player, because the lock activity that starts it
			// finishes right after.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			requestCallback.lockActivity.startActivity(intent);

		} else if ("cpy".contentEquals(requestCallback.adInfo.getType())) {
			// cpy shares the REQUEST_VIDEO_PLAY state with cpv; only the target activity differs.
			AdItemStore.getInstance(requestCallback.lockActivity.getApplicationContext()).updateStateBySerial(requestCallback.adInfo.getIserial(), AdState.REQUEST_VIDEO_PLAY);

			Intent intent = new Intent(requestCallback.lockActivity.getApplicationContext(), YoutubeVideoPlayActivity.class);

			intent.putExtra("type", requestCallback.adInfo.getType());
			intent.putExtra("iserial", requestCallback.adInfo.getIserial());
			intent.putExtra("main_cost", requestCallback.adInfo.getMain_cost());
			intent.putExtra("sub_cost", requestCallback.adInfo.getSub_cost());
			intent.putExtra("package_name", requestCallback.adInfo.getPackage_name());
			intent.putExtra("video_url", requestCallback.adInfo.getVideo_url());
			intent.putExtra("landing_url", requestCallback.adInfo.getLanding_url());

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			requestCallback.lockActivity.startActivity(intent);
		} else if ("cpa".contentEquals(requestCallback.adInfo.getType())) {
			AdItemStore.getInstance(requestCallback.lockActivity.getApplicationContext()).updateStateBySerial(requestCallback.adInfo.getIserial(), AdState.REQUEST_ACTION);
			HavanaHelper.openUrl(requestCallback.lockActivity.getApplicationContext(), requestCallback.adInfo.getLanding_url());
		} else {
			// An unknown type is only logged, to both logs; no state is stored, but the broadcast
			// and finish below still run.
			AppLog.logErrorMessage("LockActivity showClickDialog: unsupported type = " + requestCallback.adInfo.getType());
			AppLog.logRootError("LockActivity showClickDialog: unsupported type = " + requestCallback.adInfo.getType());
		}
		// Runs for every type, unknown ones included, so any positive click closes the lock
		// screen.
		requestCallback.lockActivity.broadcastLockscreenAd(requestCallback.adInfo, "main");
		requestCallback.lockActivity.finish();
	}

	@Override
	public void onNeutral() {
		// Same as onNegative: the neutral button also just reports the cost info and returns to
		// page 1.
		requestCallback.lockActivity.broadcastCostInfo(requestCallback.adInfo);

		requestCallback.lockActivity.pager.setCurrentItem(1);
	}
}
