/*
 * Handles a failed offer-cache request by logging the error's class name and then reporting a null
 * response to the OfferCacheListener.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nativex.common.Logger;
import com.nativex.monetization.listeners.OfferCacheListener;

class GetOfferCacheErrorCallback implements Response.ErrorListener
{
	final ServerRequestManager manager;
	final OfferCacheListener listener;
	
	GetOfferCacheErrorCallback(ServerRequestManager manager, OfferCacheListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("Error Response obtained for GetOfferCache request. " + error.getClass().getCanonicalName());
        // OfferCacheCallback also passes null when the response body is null, so listeners must
        // accept null from both paths.
        listener.onOfferCacheResponse(null);
    }
}
