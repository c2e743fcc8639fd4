package com.nativex.monetization.callback;

import com.nativex.c.a.v;
import com.nativex.monetization.model.RedeemCurrencyResponse;

class RedeemCurrencyCallback implements v<RedeemCurrencyResponse>
{
	final ServerRequestManager manager;
	final CurrencyRedeemListener listener;
	
	RedeemCurrencyCallback(ServerRequestManager manager, CurrencyRedeemListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	@Override
	public void a(RedeemCurrencyResponse result)
	{
		manager.responseHandler.handleRedeemCurrencyResponse(result, listener);
		// This runs only after the handler returns. If the handler throws, the pending flag keeps
		// its value.
		ServerRequestManager.requestPending = false;
	}
}
