/*
 * Handles a failed rich-media request. It logs the error, using either the server error's message
 * or the error's class name, then reports null for both values to the AdStringListener.
 * AdStringCallback labels an empty body "NO AD", but a failure here carries no label in either
 * argument.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.nativex.common.Logger;
import com.nativex.monetization.listeners.AdStringListener;

class RichMediaErrorCallback implements Response.ErrorListener
{
	final ServerRequestManager manager;
	final AdStringListener callback;
	
	RichMediaErrorCallback(ServerRequestManager manager, AdStringListener callback)
	{
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
        // Only server errors log their message, and only when it is non-null. Every other case
        // logs the error's class name.
        if(error instanceof ServerError)
        {
            if(error.getMessage() != null)
            {
                Logger.logError("ServerRequestManager: Error Response obtained for RichMedia request. Message: " + error.getMessage() ); 
            }
            else
            {
            	
            	Logger.logError("ServerRequestManager: Error Response obtained for RichMedia request. " + error.getClass().getCanonicalName() );
            }
        }
        else
        {
        	Logger.logError("ServerRequestManager: Error Response obtained for RichMedia request. " + error.getClass().getCanonicalName() );
        }

        // Reached after logging on every branch, so the listener always gets a result for a failed
        // request.
        callback.onResult(null, null);
	}
	
}
