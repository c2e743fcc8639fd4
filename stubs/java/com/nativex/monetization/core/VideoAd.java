// Stand-in for the NativeX SDK's video ad.
package com.nativex.monetization.core;

public interface VideoAd {
    String getFileName();

    String getUrl();

    boolean isCacheable();

    void onPlaybackFailed();
}
