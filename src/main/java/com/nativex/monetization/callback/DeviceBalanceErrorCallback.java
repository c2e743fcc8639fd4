/*
 * Logs a failed device-balance request with the error's class name and sets the shared
 * requestPending flag on ServerRequestManager to false.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nativex.common.Logger;

class DeviceBalanceErrorCallback implements Response.ErrorListener
{
	final ServerRequestManager manager;
	
	DeviceBalanceErrorCallback(ServerRequestManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError("Error Response obtained for GetDeviceBalance request. " + error.getClass().getCanonicalName() ); 
		ServerRequestManager.requestPending = false;
	}
}
