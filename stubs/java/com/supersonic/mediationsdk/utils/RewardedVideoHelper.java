// Stand-in for the Supersonic SDK's rewarded-video helper: an adapter's availability, the videos
// shown this session against their cap, and the placement of the current show.
package com.supersonic.mediationsdk.utils;

public class RewardedVideoHelper {
    private int mMaxVideo;
    private int mCurrentVideo;
    private boolean mVideoAvailable;
    private String mPlacementName;

    public void reset() {
        mCurrentVideo = 0;
        mVideoAvailable = false;
        mPlacementName = null;
    }

    /** 0 or less means no cap. */
    public void setMaxVideo(int maxVideo) {
        mMaxVideo = maxVideo;
    }

    public void setPlacementName(String placementName) {
        mPlacementName = placementName;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    /** Counts a shown video; true when that reaches the cap and so turns availability off. */
    public boolean increaseCurrentVideo() {
        mCurrentVideo++;
        return mVideoAvailable && capReached() && setVideoAvailability(false);
    }

    /** True when the availability changed (it stays off once the cap is reached). */
    public boolean setVideoAvailability(boolean available) {
        boolean value = available && !capReached();
        if (value == mVideoAvailable) {
            return false;
        }
        mVideoAvailable = value;
        return true;
    }

    public boolean isVideoAvailable() {
        return mVideoAvailable;
    }

    private boolean capReached() {
        return mMaxVideo > 0 && mCurrentVideo >= mMaxVideo;
    }
}
