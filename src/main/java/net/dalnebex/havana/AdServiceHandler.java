package net.dalnebex.havana;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Turns relayed states into AdEventListener calls. stateOk calls onAdLoaded, stateError calls
 * onAdFailed, stateUpdateRequired calls onUpdateRequired, and stateItemsRemoved calls
 * onAdDismissed. Messages are dropped while app.callback is null, and a missing error key reads as
 * 0 or null.
 */
class AdServiceHandler extends Handler {

	final AdpocketApp app;

	AdServiceHandler(AdpocketApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (app.callback != null) {
			Bundle data = msg.getData();
			if (data != null) {
				int state = data.getInt(AdpocketApp.keyResponseState);
				int errorCode = data.getInt(AdpocketApp.keyErrorCode);
				String errorMsg = data.getString(AdpocketApp.keyErrorMsg);
				if (state == AdpocketApp.stateOk) {
					app.callback.onAdLoaded();
				} else if (state == AdpocketApp.stateError) {
					app.callback.onAdFailed(errorCode, errorMsg);
				} else if (state == AdpocketApp.stateUpdateRequired) {
					app.callback.onUpdateRequired(errorCode, errorMsg);
				} else if (state == AdpocketApp.stateItemsRemoved) {
					app.callback.onAdDismissed();
				}
			}
		}
	}

}
