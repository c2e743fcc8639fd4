/*
 * Passes a device-balance response to the manager's response handler and sets the shared
 * requestPending flag to the handler's boolean result.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.nativex.monetization.model.DeviceBalanceResponse;

class DeviceBalanceCallback implements Response.Listener<DeviceBalanceResponse>
{
	final ServerRequestManager manager;
	
	DeviceBalanceCallback(ServerRequestManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onResponse(DeviceBalanceResponse result)
	{
		boolean success = false;
		try
		{
			success = manager.responseHandler.handleDeviceBalanceResponse(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// If the handler throws, success keeps its initial false and the flag is set to false.
		ServerRequestManager.requestPending = success;    
	}
}
