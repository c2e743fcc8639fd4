/*
 * Receives the result of the push-registration request sent by RegistrationIntentService. Only a
 * failure changes state: it sets the sentTokenToServer preference to false, using the service as
 * the Context. A forced-update reply and a success are only logged.
 */
package net.dalnebex.havana.gcm;

import android.preference.PreferenceManager;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havanacore.request.OnRequestInfoCompleted;

class RegistrationCallback	implements OnRequestInfoCompleted
{
	/**
	 * The service is held only as a Context for reaching the default shared preferences.
	 */
	final RegistrationIntentService	mRegistrationIntentService;

	RegistrationCallback(RegistrationIntentService registrationIntentService) {
		mRegistrationIntentService = registrationIntentService;
	}

	@Override
	public void onRequestInfoFail(int errorCode, String message) {
		AppLog.logDebug("onRegistered. onCommandCompleted onRequestInfoFail getErrorCode = " + errorCode);
		// The token did not reach the server, so the next start sends it again.
		PreferenceManager.getDefaultSharedPreferences(mRegistrationIntentService).edit().putBoolean("sentTokenToServer", false).apply();
	}

	@Override
	public void onNeedUpdate(int forceUpdateReason, String forceUpdateMessage) {
		AppLog.logDebug("onRegistered. onCommandCompleted onNeedUpdate getErrorCode = "+ forceUpdateReason);
	}

	@Override
	public void onRequestInfoSucess(Object requestInfo, Object responseInfo) {
		AppLog.logDebugMessage("onRegistered. onCommandCompleted onRequestInfoSucess");
	}
}
