// Stand-in for the Supersonic SDK's adapter-to-core rewarded-video listener.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public interface RewardedVideoManagerListener {
    void onRewardedVideoInitSuccess(AbstractAdapter adapter);

    void onRewardedVideoInitFail(SupersonicError error, AbstractAdapter adapter);

    void onVideoAvailabilityChanged(boolean available, AbstractAdapter adapter);

    void onRewardedVideoAdOpened(AbstractAdapter adapter);

    void onRewardedVideoAdClosed(AbstractAdapter adapter);

    void onVideoStart(AbstractAdapter adapter);

    void onVideoEnd(AbstractAdapter adapter);

    void onRewardedVideoAdRewarded(Placement placement, AbstractAdapter adapter);

    void onRewardedVideoShowFail(SupersonicError error, AbstractAdapter adapter);
}
