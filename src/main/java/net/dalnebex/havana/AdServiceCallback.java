package net.dalnebex.havana;

import android.os.Bundle;
import android.os.Message;

import net.dalnebex.havana.aidl.RemoteServiceCallbackStub;

/**
 * Relays remote callbacks to app.handler as messages, off the calling thread. The state keys are
 * mapped as follows: loaded to stateOk, removed to stateItemsRemoved, failed to stateError, update
 * required to stateUpdateRequired. AdServiceHandler reads them back with the same keys.
 */
class AdServiceCallback extends RemoteServiceCallbackStub {

	final AdpocketApp app;

	AdServiceCallback(AdpocketApp app) {
		this.app = app;
	}

	@Override
	public void onAdItemsLoaded() {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateOk);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}

	@Override
	public void onAdItemsRemoved() {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateItemsRemoved);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}
	
	@Override
	public void onAdItemsFailed(int errorCode, String errorMsg) {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateError);
		data.putInt(AdpocketApp.keyErrorCode, errorCode);
		data.putString(AdpocketApp.keyErrorMsg, errorMsg);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}	

	@Override
	public void onUpdateRequired(int errorCode, String errorMsg) {
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putInt(AdpocketApp.keyResponseState, AdpocketApp.stateUpdateRequired);
		data.putInt(AdpocketApp.keyErrorCode, errorCode);
		data.putString(AdpocketApp.keyErrorMsg, errorMsg);
		msg.setData(data);
		app.handler.sendMessage(msg);
	}

}
