// Stand-in for the Supersonic SDK's public API (the rewarded-video part the app calls).
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
    void setRewardedVideoListener(RewardedVideoListener listener);

    void initRewardedVideo(Activity activity, String appKey, String userId);

    boolean isRewardedVideoAvailable();

    /** Shows a video for the default placement. */
    void showRewardedVideo();

    void onPause(Activity activity);

    void onResume(Activity activity);
}
