/*
 * Receives the result of a request about one ad for the lock activity. Success opens the
 * participation dialog, with an AdClickHandler built on this callback. A need to update opens the
 * force-update dialog, and each failure code is mapped to an error message.
 */
package net.dalnebex.havana.ui.lock;

import net.dalnebex.havana.HavanaHelper;
import com.sdk.core.common.util.DialogUtils;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

class LockAdRequestCallback implements OnRequestInfoCompleted {

	final LockActivity lockActivity;
	final ResponseAdItemInfo adInfo;

	LockAdRequestCallback(LockActivity lockActivity, ResponseAdItemInfo adInfo) {
		this.lockActivity = lockActivity;
		this.adInfo = adInfo;
	}

	private void showClickDialog() {
		// The trailing true and the AdClickHandler are passed on with the ad's type, title and
		// description; the handler reads the ad back through this callback.
		DialogUtils.showParticipateDialog(lockActivity, adInfo.getType(), adInfo.getTitle(), adInfo.getDescription(), true, new AdClickHandler(this));
	}
	
	@Override
	public void onNeedUpdate(int errorCode, String errorString) {
		HavanaHelper.showForceUpdateDialog(lockActivity, true);
	}

	@Override
	public void onRequestInfoFail(int errorCode, String errorString) {
		// Codes -700, -710 and -720 share one message, and -8888 shows the server's own
		// errorString. Any other code is appended to the default message; for example, -5 gives
		// the default text followed by " (ErrorCode = -5 )".
		if (errorCode == -600) {
			lockActivity.showErrorDialog(lockActivity.getString(R.string.lock_activity_this_ad_is_already_participated_error_popup));
		} else if (errorCode == -700 || errorCode == -710 || errorCode == -720) {
			lockActivity.showErrorDialog(lockActivity.getString(R.string.lock_activity_this_ad_is_exhausted_error_popup));
		} else if (errorCode == -8888) {
			HavanaHelper.showMessageDialog(lockActivity, errorString);
		} else {
			lockActivity.showErrorDialog(lockActivity.getString(R.string.lock_activity_default_error_popup) + " (ErrorCode = " + errorCode + " )");
		}
	}

	@Override
	public void onRequestInfoSucess(Object request, Object response) {
		showClickDialog();
	}
}
