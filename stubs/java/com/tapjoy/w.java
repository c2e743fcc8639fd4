// Stand-in for Tapjoy's connect listener.
package com.tapjoy;

public interface w {
    void onConnectSuccess();

    void onConnectFailure();
}
