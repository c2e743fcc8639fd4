// Stand-in for Tapjoy's placement: c() requests its content (ready once connected), b() tells
// whether content is ready, e() shows it: the video plays to its end and is dismissed. The
// listeners hear of each step on the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class af {
    private final String mName;
    private final ao mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;
    private String mMediationName;
    private String mAdapterVersion;

    public af(Context context, String name, ao listener) {
        mName = name;
        mListener = listener;
    }

    public String a() {
        return mName;
    }

    public void a(String mediationName) {
        mMediationName = mediationName;
    }

    public void b(String adapterVersion) {
        mAdapterVersion = adapterVersion;
    }

    public boolean b() {
        return mReady;
    }

    public void c() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!au.a() || mName == null || mName.isEmpty()) {
                    mListener.onRequestFailure(af.this, new aa(1, au.a() ? "no placement name" : "not connected"));
                    return;
                }
                mListener.onRequestSuccess(af.this);
                mReady = true;
                mListener.onContentReady(af.this);
            }
        });
    }

    public void e() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onContentShow(af.this);
                aq video = au.videoListener();
                if (video != null) {
                    video.onVideoStart();
                    video.onVideoComplete();
                }
                mListener.onContentDismiss(af.this);
            }
        });
    }
}
