/*
 * Receives the ad list response and parses its JSON with the service's Gson. The result goes to an
 * AdItemListDelivery posted on a Handler, while update and failure notices go straight to the
 * service's binder.
 */
package net.dalnebex.havana.service;

import android.os.Handler;
import android.os.RemoteException;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestAdItemListInfo;
import net.dalnebex.havanacore.response.ResponseAdItemListInfo;

class AdItemListCallback implements OnRequestInfoCompleted {

	final AdpocketManagerService service;

	AdItemListCallback(AdpocketManagerService service) {
		this.service = service;
	}

	/**
	 * If the request is of any other type, or parsing fails, adItemList stays null. The delivery
	 * is still posted and returns at once. On a parse failure the binder first reports the
	 * exception's error code.
	 */
	private void parseAdItemList(Object requestObj, Object responseObj) {
		ResponseAdItemListInfo adItemList = null;
		if (requestObj instanceof RequestAdItemListInfo) {
			try {
				adItemList = service.gson.fromJson(responseObj.toString(),
						ResponseAdItemListInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				adItemList = null;
				onRequestInfoFail(HavanaHelper.getErrorCode(e), e.getMessage());
			}
		}

		// The no-argument Handler binds to the calling thread's Looper, so this callback must run
		// on a thread that has one. The 1 ms delay moves filtering and saving out of this call.
		new Handler().postDelayed(new AdItemListDelivery(this, adItemList), 1);
	}

	@Override
	public void onNeedUpdate(int errorCode, String errorMsg) {
		try {
			service.binder.notifyUpdateRequired(errorCode, errorMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestInfoFail(int errorCode, String errorMsg) {
		AppLog.logDebugTagged("svc", "requestGetAdItems Fail");
		try {
			service.binder.notifyAdItemsFailed(errorCode, errorMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestInfoSucess(Object requestAdItemListInfo, Object responseObj) {
		parseAdItemList(requestAdItemListInfo, responseObj);
		AppLog.logDebugTagged("svc", "requestGetAdItems Success");
	}

}
