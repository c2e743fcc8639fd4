// Stand-in for Flurry's full-screen ad (interstitial or rewarded video) of one ad space: fetchAd()
// fetches it, isReady() tells whether it is ready, displayAd() displays it in a dialog (the ad and
// a close button), destroy() destroys it. The listener hears of each step on the main thread.
package com.flurry.android.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlurryAdInterstitial {
    private final Context mContext;
    private final String mAdSpace;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FlurryAdInterstitialListener mListener;
    private boolean mReady;
    private Dialog mDialog;

    public FlurryAdInterstitial(Context context, String adSpace) {
        mContext = context;
        mAdSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        mListener = listener;
    }

    public String getAdSpace() {
        return mAdSpace;
    }

    public boolean isReady() {
        return mReady;
    }

    /** Fetch: error 3 without a context, 4 without an ad space. */
    public void fetchAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mContext == null || mAdSpace == null || mAdSpace.isEmpty()) {
                    mListener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, mContext == null ? 3 : 4);
                } else {
                    // Always succeeds here without a network request; the real SDK fetches an ad
                    // from Flurry's servers and can fail when none is available.
                    mReady = true;
                    mListener.onFetched(FlurryAdInterstitial.this);
                }
            }
        });
    }

    /** Display: error 17 when not fetched. The video ends while the ad is open; close ends it. */
    public void displayAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (!mReady) {
                    mListener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.RENDER, 17);
                    return;
                }
                mReady = false;
                mDialog = createDialog();
                mDialog.show();
                mListener.onDisplay(FlurryAdInterstitial.this);
                mListener.onRendered(FlurryAdInterstitial.this);
                // Video completion is reported on the next main-thread turn after display, for
                // every ad; the real SDK reports it only when a video ad plays to its end.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onVideoCompleted(FlurryAdInterstitial.this);
                        }
                    }
                });
            }
        });
    }

    /** Destroy: no more callbacks. */
    public void destroy() {
        mListener = null;
        mReady = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog createDialog() {
        // A plain full-screen dialog with a label and a Close button takes the place of the real
        // ad's rendered creative.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(mContext);
        ad.setText("Flurry ad: " + mAdSpace);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClicked(FlurryAdInterstitial.this);
                    mListener.onAppExit(FlurryAdInterstitial.this);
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
                    mListener.onClose(FlurryAdInterstitial.this);
                }
            }
        });
        return dialog;
    }
}
