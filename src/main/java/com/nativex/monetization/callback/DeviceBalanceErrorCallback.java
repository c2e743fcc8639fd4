package com.nativex.monetization.callback;

import com.nativex.c.a.aa;
import com.nativex.c.a.u;
import com.nativex.common.Logger;

class DeviceBalanceErrorCallback implements u
{
	final ServerRequestManager manager;
	
	DeviceBalanceErrorCallback(ServerRequestManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void a(aa error) {
		Logger.logError("Error Response obtained for GetDeviceBalance request. " + error.getClass().getCanonicalName() ); 
		// On error the shared pending flag is cleared, the same as a failed success callback.
		ServerRequestManager.requestPending = false;
	}
}
