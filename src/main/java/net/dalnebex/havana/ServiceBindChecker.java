/*
 * Logs whether the ad service is bound; this needs both a non-null remote interface and the app's
 * bound flag.
 */
package net.dalnebex.havana;

import com.sdk.core.common.util.AppLog;

class ServiceBindChecker implements Runnable {

	final AdpocketApp app;

	ServiceBindChecker(AdpocketApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		if(app.adManager != null && app.bound) {
			AppLog.logDebug("service binded");
		} else {
			AppLog.logDebug("service bind failed");
		}
	}

}
