/*
 * Completes an ad action report. Whatever the server answers, finishRequest cleans up the store.
 * On success it also schedules the earn notification on the service's uiHandler, after a delay
 * chosen by ad type and action.
 */
package net.dalnebex.havana.service;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;

class DelayedCompletionCallback implements OnRequestInfoCompleted {
	final AdpocketManagerService service;

	final String type;
	final String iserial;
	final String action;
	final String cost;
	final boolean removeRequestItem;

	DelayedCompletionCallback(AdpocketManagerService service,
			String type, String action, String cost, String iserial,
			boolean removeRequestItem) {
		this.service = service;

		this.type = type;
		this.action = action;
		this.cost = cost;
		this.iserial = iserial;
		this.removeRequestItem = removeRequestItem;
	}

	/**
	 * A complete removes the ad by its serial. A skip, or any action when removeRequestItem is
	 * set, deletes the not-viewed ads. Both checks run, so a complete with the flag set does both.
	 */
	public void finishRequest() {
		if (action.equals("complete")) {
			AdItemStore.getInstance(service).deleteBySerial(iserial);
		}

		AppLog.logDebugSubTagged("svc", "method["+action+"], isRemoveNRequestAdItem["+removeRequestItem+"]");

		if (action.equals("skip") || this.removeRequestItem) {
			service.deleteNotViewedAds();
		}
	}

	@Override
	public void onNeedUpdate(int code, String message) {
		AppLog.logDebugWithCode(0,
				"onNeedUpdate errorMsg = " + message + ", errorCode = " + code);
		finishRequest();
	}

	@Override
	public void onRequestInfoFail(int code, String message) {
		AppLog.logDebugWithCode(0,
				"onRequestInfoFail errorMsg = " + message + ", errorCode = "
						+ code);
		finishRequest();
	}

	@Override
	public void onRequestInfoSucess(Object requestInfo,
			Object responseInfo) {

		// The delay is 100 ms by default and 3,000 ms for a cpe complete.
		int delayTime = 100;
		if (this.type.contentEquals("cpe")
				&& this.action.contentEquals("complete")) {
			delayTime = 3 * 1000;
		}

		/**
		 * cpc나 cpm이 complete가 됐을 경우 20초 후에 브로드캐스트
		 */

		if ("vietnam".contentEquals("vietnam")) {

			// A cpc or cpm complete waits 20,000 ms instead, while every other case keeps the
			// earlier value.
			if ((this.type.contentEquals("cpc") || this.type
					.contentEquals("cpm"))
					&& this.action.contentEquals("complete")) {
				delayTime = 20 * 1000;
			}
		}

		service.uiHandler.postDelayed(new DelayedCompletionTask(this),
				delayTime);
		// This runs at once, so the store is already cleaned up when the delayed notification
		// fires.
		finishRequest();
	}

}
