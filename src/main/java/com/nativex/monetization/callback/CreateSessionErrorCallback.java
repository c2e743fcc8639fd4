package com.nativex.monetization.callback;

import com.nativex.c.a.aa;
import com.nativex.c.a.u;
import com.nativex.common.CompletionListener;
import com.nativex.common.Logger;

class CreateSessionErrorCallback implements u
{
	final ServerRequestManager manager;
	final CompletionListener listener;
	
	CreateSessionErrorCallback(ServerRequestManager manager, CompletionListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void a(aa error) {
		Logger.logException("Error Response obtained for CreateSession request. " + error.getClass().getCanonicalName(), error);
		// The flag is cleared on failure as on success, so it never stays set once the request has
		// ended.
		ServerRequestManager.sessionCreationPending = false;
		this.listener.onComplete();
	}
	
}
