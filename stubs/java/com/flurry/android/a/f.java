// Stand-in for Flurry's full-screen ad listener.
package com.flurry.android.a;

public interface f {
    void onFetched(b_2 ad);

    void onRendered(b_2 ad);

    void onDisplay(b_2 ad);

    void onClose(b_2 ad);

    void onAppExit(b_2 ad);

    void onClicked(b_2 ad);

    void onVideoCompleted(b_2 ad);

    void onError(b_2 ad, a_2 type, int errorCode);
}
