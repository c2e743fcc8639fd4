// Stand-in for the Supersonic mediation core behind SupersonicFactory: starts the rewarded-video
// adapters that the server configuration names, in their order, and passes their callbacks on to
// the app's RewardedVideoListener; a show goes to the first adapter with a video.
package com.supersonic.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.supersonic.mediationsdk.config.ServerConfigurations;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupersonicObject implements Supersonic, RewardedVideoManagerListener {
    private RewardedVideoListener mListener;
    private RewardedVideoConfigurations mConfig = new RewardedVideoConfigurations(new ArrayList<Placement>());
    private final List<AbstractAdapter> mAdapters = new ArrayList<AbstractAdapter>();
    private final List<AbstractAdapter> mAvailable = new ArrayList<AbstractAdapter>();
    private int mInitFails;
    private boolean mInitReported;
    private Boolean mReportedAvailability;

    @Override
    public void setRewardedVideoListener(RewardedVideoListener listener) {
        mListener = listener;
    }

    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        mAdapters.clear();
        mAvailable.clear();
        mInitFails = 0;
        mInitReported = false;
        mReportedAvailability = null;
        if (TextUtils.isEmpty(appKey)) {
            reportInitFail(ErrorBuilder.buildInitFailedError("missing app key", "Rewarded Video"));
            return;
        }
        mConfig = ServerConfigurations.getRewardedVideoConfigurations();
        for (String name : ServerConfigurations.getRewardedVideoProviders()) {
            AbstractAdapter adapter = loadAdapter(name);
            if (adapter != null) {
                adapter.setRewardedVideoConfigurations(mConfig);
                adapter.setRewardedVideoListener(this);
                mAdapters.add(adapter);
            }
        }
        if (mAdapters.isEmpty()) {
            reportInitFail(ErrorBuilder.buildInitFailedError("no adapters", "Rewarded Video"));
            return;
        }
        for (AbstractAdapter adapter : new ArrayList<AbstractAdapter>(mAdapters)) {
            adapter.initRewardedVideo(activity, appKey, userId);
        }
    }

    /** Adapters are found by name: com.supersonic.adapters.<name in lower case>.<name>Adapter. */
    private AbstractAdapter loadAdapter(String name) {
        try {
            Class<?> type = Class.forName("com.supersonic.adapters." + name.toLowerCase(Locale.US) + "." + name + "Adapter");
            Method getInstance = type.getMethod("getInstance", String.class, String.class);
            getInstance.setAccessible(true);
            return (AbstractAdapter) getInstance.invoke(null, name, ServerConfigurations.getProviderSettings(name));
        } catch (Exception e) {
            SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "no adapter for " + name + ": " + e, 3);
            return null;
        }
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        for (AbstractAdapter adapter : mAdapters) {
            if (adapter.isRewardedVideoAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showRewardedVideo() {
        Placement placement = mConfig.getDefaultPlacement();
        showRewardedVideo(placement == null ? null : placement.getPlacementName());
    }

    private void showRewardedVideo(String placementName) {
        for (AbstractAdapter adapter : mAdapters) {
            if (adapter.isRewardedVideoAvailable()) {
                adapter.showRewardedVideo(placementName);
                return;
            }
        }
        if (mListener != null) {
            mListener.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"));
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (AbstractAdapter adapter : mAdapters) {
            adapter.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (AbstractAdapter adapter : mAdapters) {
            adapter.onResume(activity);
        }
    }

    private void reportInitFail(SupersonicError error) {
        if (mListener != null) {
            mListener.onRewardedVideoInitFail(error);
        }
    }

    @Override
    public void onRewardedVideoInitSuccess(AbstractAdapter adapter) {
        if (!mInitReported && mListener != null) {
            mInitReported = true;
            mListener.onRewardedVideoInitSuccess();
        }
    }

    /** Reported to the app only when every adapter failed. */
    @Override
    public void onRewardedVideoInitFail(SupersonicError error, AbstractAdapter adapter) {
        mInitFails++;
        if (!mInitReported && mInitFails >= mAdapters.size()) {
            mInitReported = true;
            reportInitFail(error);
        }
    }

    /** The app hears of a change of the overall availability: any adapter with a video. */
    @Override
    public void onVideoAvailabilityChanged(boolean available, AbstractAdapter adapter) {
        mAvailable.remove(adapter);
        if (available) {
            mAvailable.add(adapter);
        }
        boolean any = !mAvailable.isEmpty();
        if (mListener != null && (mReportedAvailability == null || mReportedAvailability != any)) {
            mReportedAvailability = any;
            mListener.onVideoAvailabilityChanged(any);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public void onVideoStart(AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd(AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onVideoEnd();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement, AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onRewardedVideoAdRewarded(placement);
        }
    }

    @Override
    public void onRewardedVideoShowFail(SupersonicError error, AbstractAdapter adapter) {
        if (mListener != null) {
            mListener.onRewardedVideoShowFail(error);
        }
    }
}
