// Stand-in for the Supersonic SDK's adapter base: the API the mediation core calls on a network
// adapter, the configuration check and the init and load timers.
package com.supersonic.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

public abstract class AbstractAdapter {
    /** How long an init or load may take before the core is told it failed. */
    static final long TIMEOUT_MILLIS = 60000;

    private final String mProviderName;
    private final Handler mTimers = new Handler(Looper.getMainLooper());
    private Runnable mRVTimer;
    private Runnable mISInitTimer;
    private Runnable mISLoadTimer;
    protected RewardedVideoConfigurations mRewardedVideoConfig;

    public AbstractAdapter(String providerName, String providerSettings) {
        mProviderName = providerName;
    }

    public void setRewardedVideoConfigurations(RewardedVideoConfigurations config) {
        mRewardedVideoConfig = config;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void log(SupersonicTag tag, String message, int level) {
        SupersonicLoggerManager.getLogger().log(tag, message, level);
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(AbstractAdapterConfig config, RewardedVideoManagerListener listener) {
        ConfigValidationResult result = config.isValid();
        if (!result.isValid() && listener != null) {
            listener.onRewardedVideoInitFail(ErrorBuilder.buildInitFailedError(result.getReason(), "Rewarded Video"), this);
        }
        return result;
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(AbstractAdapterConfig config, InterstitialManagerListener listener) {
        ConfigValidationResult result = config.isValid();
        if (!result.isValid() && listener != null) {
            listener.onInterstitialInitFail(ErrorBuilder.buildInitFailedError(result.getReason(), "Interstitial"), this);
        }
        return result;
    }

    /** Until cancelled, reports the video as unavailable when the time is up. */
    protected void startRVTimer(final RewardedVideoManagerListener listener) {
        cancelRVTimer();
        mRVTimer = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAvailabilityChanged(false, AbstractAdapter.this);
                }
            }
        };
        mTimers.postDelayed(mRVTimer, TIMEOUT_MILLIS);
    }

    protected void cancelRVTimer() {
        mTimers.removeCallbacks(mRVTimer);
    }

    protected void startISInitTimer(final InterstitialManagerListener listener) {
        cancelISInitTimer();
        mISInitTimer = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialInitFail(ErrorBuilder.buildInitFailedError("timeout", "Interstitial"), AbstractAdapter.this);
                }
            }
        };
        mTimers.postDelayed(mISInitTimer, TIMEOUT_MILLIS);
    }

    protected void cancelISInitTimer() {
        mTimers.removeCallbacks(mISInitTimer);
    }

    protected void startISLoadTimer(final InterstitialManagerListener listener) {
        cancelISLoadTimer();
        mISLoadTimer = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError("timeout"), AbstractAdapter.this);
                }
            }
        };
        mTimers.postDelayed(mISLoadTimer, TIMEOUT_MILLIS);
    }

    protected void cancelISLoadTimer() {
        mTimers.removeCallbacks(mISLoadTimer);
    }

    public abstract String getVersion();

    public abstract String getCoreSDKVersion();

    public abstract void setAge(int age);

    public abstract void setGender(String gender);

    public abstract void setMediationSegment(String segment);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void release(Activity activity);

    public abstract int getMaxRVAdsPerIteration();

    public abstract int getMaxISAdsPerIteration();

    public abstract void setRewardedVideoListener(RewardedVideoManagerListener listener);

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId);

    public abstract boolean isRewardedVideoAvailable();

    public abstract void showRewardedVideo();

    public abstract void showRewardedVideo(String placementName);

    public abstract void setInterstitialListener(InterstitialManagerListener listener);

    public abstract void initInterstitial(Activity activity, String appKey, String userId);

    public abstract void loadInterstitial();

    public abstract boolean isInterstitialReady();

    public abstract void showInterstitial();

    public abstract void showInterstitial(String placementName);
}
