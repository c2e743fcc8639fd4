// Stand-in for Tapjoy's placement: requestContent() requests its content (ready once connected),
// isContentReady() tells whether content is ready, showContent() shows it: the video plays to its
// end and is dismissed. The listeners hear of each step on the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String mName;
    private final TJPlacementListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;
    private String mMediationName;
    private String mAdapterVersion;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        mName = name;
        mListener = listener;
    }

    public String getName() {
        return mName;
    }

    public void setMediationName(String mediationName) {
        mMediationName = mediationName;
    }

    public void setAdapterVersion(String adapterVersion) {
        mAdapterVersion = adapterVersion;
    }

    public boolean isContentReady() {
        return mReady;
    }

    public void requestContent() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.isConnected() || mName == null || mName.isEmpty()) {
                    mListener.onRequestFailure(TJPlacement.this, new TJError(1, Tapjoy.isConnected() ? "no placement name" : "not connected"));
                    return;
                }
                mListener.onRequestSuccess(TJPlacement.this);
                mReady = true;
                mListener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!mReady) {
            return;
        }
        mReady = false;
        // No screen opens here: the show, video and dismiss callbacks all run in one main-thread
        // post, whereas Tapjoy shows the content in its own full-screen activity and dismisses it
        // when the user closes it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onContentShow(TJPlacement.this);
                TJVideoListener video = Tapjoy.videoListener();
                if (video != null) {
                    video.onVideoStart();
                    video.onVideoComplete();
                }
                mListener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
