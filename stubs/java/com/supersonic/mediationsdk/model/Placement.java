// Stand-in for the Supersonic SDK's placement: a rewarded-video placement and the reward it gives.
package com.supersonic.mediationsdk.model;

public class Placement {
    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    @Override
    public String toString() {
        return "placement name: " + mPlacementName + ", reward name: " + mRewardName + " , reward amount: " + mRewardAmount;
    }
}
