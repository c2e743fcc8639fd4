// Stand-in for the NativeX SDK's offer-cache listener.
package com.nativex.monetization.listeners;

import com.nativex.monetization.model.OfferCacheResponse;

public interface OfferCacheListener {
    void onOfferCacheResponse(OfferCacheResponse response);
}
