// Stand-in for the NativeX SDK's OfferCacheResponse model.
package com.nativex.monetization.model;

public class OfferCacheResponse {
}
