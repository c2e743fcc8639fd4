// Stand-in for Flurry's full-screen ad (interstitial or rewarded video) of one ad space: b()
// fetches it, d() tells whether it is ready, c() displays it in a dialog (the ad and a close
// button), a() destroys it. The listener hears of each step on the main thread.
package com.flurry.android.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 {
    private final Context mContext;
    private final String mAdSpace;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private f mListener;
    private boolean mReady;
    private Dialog mDialog;

    public b_2(Context context, String adSpace) {
        mContext = context;
        mAdSpace = adSpace;
    }

    public void a(f listener) {
        mListener = listener;
    }

    public String e() {
        return mAdSpace;
    }

    public boolean d() {
        return mReady;
    }

    /** Fetch: error 3 without a context, 4 without an ad space. */
    public void b() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mContext == null || mAdSpace == null || mAdSpace.isEmpty()) {
                    mListener.onError(b_2.this, a_2.FETCH, mContext == null ? 3 : 4);
                } else {
                    mReady = true;
                    mListener.onFetched(b_2.this);
                }
            }
        });
    }

    /** Display: error 17 when not fetched. The video ends while the ad is open; close ends it. */
    public void c() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (!mReady) {
                    mListener.onError(b_2.this, a_2.RENDER, 17);
                    return;
                }
                mReady = false;
                mDialog = createDialog();
                mDialog.show();
                mListener.onDisplay(b_2.this);
                mListener.onRendered(b_2.this);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onVideoCompleted(b_2.this);
                        }
                    }
                });
            }
        });
    }

    /** Destroy: no more callbacks. */
    public void a() {
        mListener = null;
        mReady = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(mContext);
        ad.setText("Flurry ad: " + mAdSpace);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClicked(b_2.this);
                    mListener.onAppExit(b_2.this);
                }
            }
        });
        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mListener != null) {
                    mListener.onClose(b_2.this);
                }
            }
        });
        return dialog;
    }
}
