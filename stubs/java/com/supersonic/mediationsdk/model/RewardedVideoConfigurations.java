// Stand-in for the Supersonic SDK's rewarded-video configuration: the placements, the first is the
// default.
package com.supersonic.mediationsdk.model;

import java.util.List;

public class RewardedVideoConfigurations {
    private final List<Placement> mPlacements;

    public RewardedVideoConfigurations(List<Placement> placements) {
        mPlacements = placements;
    }

    public Placement getDefaultPlacement() {
        return mPlacements.isEmpty() ? null : mPlacements.get(0);
    }

    /** An unknown or null name gives the default placement. */
    public Placement getRewardedVideoPlacement(String placementName) {
        for (Placement placement : mPlacements) {
            if (placement.getPlacementName().equals(placementName)) {
                return placement;
            }
        }
        return getDefaultPlacement();
    }
}
