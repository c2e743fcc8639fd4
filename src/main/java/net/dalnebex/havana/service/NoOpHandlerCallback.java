/*
 * Returns false for every message, so a Handler using this callback falls through to its own
 * handleMessage.
 */
package net.dalnebex.havana.service;

import android.os.Handler;
import android.os.Message;

class NoOpHandlerCallback implements Handler.Callback {

	final AdpocketManagerService service;

	NoOpHandlerCallback(AdpocketManagerService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
