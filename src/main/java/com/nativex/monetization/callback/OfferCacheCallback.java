/*
 * Forwards an offer-cache response to the OfferCacheListener. Both branches pass the value through
 * unchanged, so a null result reaches the listener as null.
 */
package com.nativex.monetization.callback;

import com.android.volley.Response;
import com.nativex.monetization.listeners.OfferCacheListener;
import com.nativex.monetization.model.OfferCacheResponse;

class OfferCacheCallback implements Response.Listener<OfferCacheResponse>
{
	final ServerRequestManager manager;
	final OfferCacheListener listener;
	
	OfferCacheCallback(ServerRequestManager manager, OfferCacheListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	@Override
	public void onResponse(OfferCacheResponse result) 
	{
		if (result != null)
			listener.onOfferCacheResponse(result);
		else
			listener.onOfferCacheResponse(null);

	}
}
