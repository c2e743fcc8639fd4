// Stand-in for Tapjoy's video listener.
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int statusCode);
}
