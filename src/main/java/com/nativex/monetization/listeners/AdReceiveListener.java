package com.nativex.monetization.listeners;

import com.nativex.monetization.callback.Advertisement;

/**
 * A simple interface for listening to ad events.
 */
@Deprecated
public interface AdReceiveListener extends AdListener
{
	/**
	 * Called when an ad is received
	 * @param ad The received ad.
	 */
	void onAdReceived(Advertisement ad);
}
