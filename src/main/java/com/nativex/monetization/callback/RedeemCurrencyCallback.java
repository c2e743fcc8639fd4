/*
 * Passes a redeem-currency response and its listener to the manager's response handler, then sets
 * the shared requestPending flag to false.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.nativex.monetization.model.RedeemCurrencyResponse;

class RedeemCurrencyCallback implements Response.Listener<RedeemCurrencyResponse>
{
	final ServerRequestManager manager;
	final CurrencyRedeemListener listener;
	
	RedeemCurrencyCallback(ServerRequestManager manager, CurrencyRedeemListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	@Override
	public void onResponse(RedeemCurrencyResponse result)
	{
		manager.responseHandler.handleRedeemCurrencyResponse(result, listener);
		// Runs only after the handler returns; an exception from the handler leaves the flag
		// unchanged.
		ServerRequestManager.requestPending = false;
	}
}
