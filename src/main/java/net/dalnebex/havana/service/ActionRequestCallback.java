/*
 * Handles the server's reply to a reported ad action. Whichever of the three outcomes arrives
 * (update required, failure or success), a click or skip makes the service delete its not-viewed
 * ads, so that cleanup never depends on the request succeeding.
 */
package net.dalnebex.havana.service;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havanacore.request.OnRequestInfoCompleted;

class ActionRequestCallback implements OnRequestInfoCompleted {

	final AdpocketManagerService service;
	final String action;

	ActionRequestCallback(AdpocketManagerService service, String action) {
		this.service = service;
		this.action = action;
	}

	/**
	 * Any other action value, such as impress, leaves the ads untouched.
	 */
	private void notifyActionDone() {
		if (action.equals("click") || action.equals("skip")) {
			service.deleteNotViewedAds();
		}
	}

	@Override
	public void onNeedUpdate(int code, String message) {
		AppLog.logDebugWithCode(0,
				"onNeedUpdate errorMsg = " + message + ", errorCode = " + code);

		notifyActionDone();
	}

	@Override
	public void onRequestInfoFail(int code, String message) {
		AppLog.logDebugWithCode(0,
				"onRequestInfoFail errorMsg = " + message + ", errorCode = "
						+ code);

		notifyActionDone();
	}

	@Override
	public void onRequestInfoSucess(Object requestInfo,
			Object responseInfo) {
		notifyActionDone();
	}

}
