/*
 * Logs a failed redeem-currency request with the error's class name and sets the shared
 * requestPending flag to false. No currency listener is called on this path.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nativex.common.Logger;

class RedeemCurrencyErrorCallback implements Response.ErrorListener
{
	final ServerRequestManager manager;
	
	RedeemCurrencyErrorCallback(ServerRequestManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError("Error Response obtained for RedeemCurrency request. " + error.getClass().getCanonicalName()); 
		ServerRequestManager.requestPending = false;
	}
}
