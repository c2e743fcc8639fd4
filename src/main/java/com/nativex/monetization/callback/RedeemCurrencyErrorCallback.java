package com.nativex.monetization.callback;

import com.nativex.c.a.aa;
import com.nativex.c.a.u;
import com.nativex.common.Logger;

class RedeemCurrencyErrorCallback implements u
{
	final ServerRequestManager manager;
	
	RedeemCurrencyErrorCallback(ServerRequestManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void a(aa error) {
		Logger.logError("Error Response obtained for RedeemCurrency request. " + error.getClass().getCanonicalName()); 
		// Errors only log and clear the pending flag; no redeem listener is notified.
		ServerRequestManager.requestPending = false;
	}
}
