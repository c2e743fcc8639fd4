/*
 * Checks that the app's rewarded-video calls on the Supersonic facade travel through the mediation
 * core to TapJoyAdapter and come back as listener callbacks. A Recorder logs each callback as a
 * short label. The main looper is idled after init and after show, because the results arrive as
 * posted callbacks. The adapter's availability is read directly from its getInstance as well.
 */
package com.supersonic.adapters.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's rewarded-video calls, through the mediation core, reach TapJoy (first in the settings). */
@RunWith(RobolectricTestRunner.class)
public class TapJoyAdapterTest {
    /**
     * Labels written by Recorder, in the order the callbacks arrive.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void rewardedVideoThroughTheMediationCore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Supersonic supersonic = SupersonicFactory.getInstance();
        supersonic.setRewardedVideoListener(new Recorder());
        supersonic.initRewardedVideo(activity, "app-key", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one init success followed by availability true; an init failure would appear in
        // the list with its error.
        assertEquals(Arrays.asList("init", "available true"), events);
        assertTrue(TapJoyAdapter.getInstance("TapJoy", null).isRewardedVideoAvailable());

        events.clear();
        // No placement name is passed, and the reward comes back under the placement
        // DefaultRewardedVideo.
        supersonic.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the other adapter's test, no availability change is logged around the show.
        assertEquals(Arrays.asList("opened", "start", "end", "rewarded DefaultRewardedVideo", "closed"), events);
        // the placement asks for new content when the video is dismissed
        assertTrue(TapJoyAdapter.getInstance("TapJoy", null).isRewardedVideoAvailable());
    }

    /**
     * The failure labels carry the error or its code, so an unexpected failure is visible in the
     * assertion message.
     */
    private class Recorder implements RewardedVideoListener {
        public void onRewardedVideoInitSuccess() { events.add("init"); }
        public void onRewardedVideoInitFail(SupersonicError error) { events.add("init fail " + error); }
        public void onVideoAvailabilityChanged(boolean available) { events.add("available " + available); }
        public void onRewardedVideoAdOpened() { events.add("opened"); }
        public void onRewardedVideoAdClosed() { events.add("closed"); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoEnd() { events.add("end"); }
        public void onRewardedVideoAdRewarded(Placement placement) { events.add("rewarded " + placement.getPlacementName()); }
        public void onRewardedVideoShowFail(SupersonicError error) { events.add("show fail " + error.getErrorCode()); }
    }
}
