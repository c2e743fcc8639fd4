/*
 * Handles a successful session-creation response. It clears the shared pending flag on
 * ServerRequestManager, passes the response to the manager's response handler, and then notifies
 * the completion listener.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.nativex.common.CompletionListener;
import com.nativex.monetization.model.SessionResponse;

class CreateSessionCallback implements Response.Listener<SessionResponse>
{
	final ServerRequestManager manager;
	final CompletionListener listener;
	
	CreateSessionCallback(ServerRequestManager manager, CompletionListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(SessionResponse result) {
		try
		{
			ServerRequestManager.sessionCreationPending = false;
			manager.responseHandler.handleSessionResponse(result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Outside the try, so the listener is told of completion even when handling the response
		// throws.
		listener.onComplete();
	}
	
	
}
