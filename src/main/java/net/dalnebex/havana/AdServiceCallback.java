package net.dalnebex.havana;

import android.os.Bundle;
import android.os.Message;

import net.dalnebex.havana.aidl.RemoteServiceCallbackStub;

/**
 * Relays remote callbacks to app.handler as messages, off the calling thread. The state keys are
 * mapped as follows: started to stateOk, stopped to stateUnknown, set to stateError, cleared to
 * stateTimeout. AdServiceHandler reads them back with the same keys.
 */
class AdServiceCallback extends RemoteServiceCallbackStub {

	final AdpocketApp app;

	AdServiceCallback(AdpocketApp app) {
		this.app = app;
	}

	@Override
	public void onStarted() {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateOk);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}

	@Override
	public void onStopped() {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateUnknown);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}
	
	@Override
	public void onNotificationSet(int errorCode, String errorMsg) {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateError);
		data.putInt(AdpocketApp.keyErrorCode, errorCode);
		data.putString(AdpocketApp.keyErrorMsg, errorMsg);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}	

	@Override
	public void onNotificationCleared(int errorCode, String errorMsg) {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateTimeout);
		data.putInt(AdpocketApp.keyErrorCode, errorCode);
		data.putString(AdpocketApp.keyErrorMsg, errorMsg);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}

}
