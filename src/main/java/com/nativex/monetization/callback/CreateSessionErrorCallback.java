/*
 * Handles a failed session-creation request. It logs the Volley error with its class name and
 * clears the shared sessionCreationPending flag, then completes the listener so waiting callers
 * are released on failure too.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nativex.common.CompletionListener;
import com.nativex.common.Logger;

class CreateSessionErrorCallback implements Response.ErrorListener
{
	final ServerRequestManager manager;
	final CompletionListener listener;
	
	CreateSessionErrorCallback(ServerRequestManager manager, CompletionListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logException("Error Response obtained for CreateSession request. " + error.getClass().getCanonicalName(), error);
		// Cleared just as on success, so a failed request does not leave session creation marked
		// pending.
		ServerRequestManager.sessionCreationPending = false;
		this.listener.onComplete();
	}
	
}
