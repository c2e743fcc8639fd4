/*
 * Drives FlurryAdapter the way the mediation core does, for rewarded video and interstitial ads.
 * One dynamic proxy implements both listener interfaces and logs each callback's name, together
 * with its argument where that argument is readable. The adapter posts its callbacks to the main
 * looper, so each step idles the looper before reading the log. The log is cleared between phases
 * so each assertion covers only one phase.
 */
package com.supersonic.adapters.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.supersonic.mediationsdk.config.ServerConfigurations;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The adapter as the mediation core drives it: rewarded video and interstitial over Flurry. */
@RunWith(RobolectricTestRunner.class)
public class FlurryAdapterTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void rewardedVideoAndInterstitial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One proxy stands for both listeners, so the interleaving of rewarded and interstitial
        // callbacks is recorded in a single list.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoManagerListener.class, InterstitialManagerListener.class}, (proxy, method, args) -> {
                    // A Placement is reduced to its name, so a reward is logged as, for example,
                    // onRewardedVideoAdRewarded DefaultRewardedVideo.
                    Object arg = args[0] instanceof Placement ? ((Placement) args[0]).getPlacementName() : args[0];
                    // Only String and Boolean arguments are appended, so an error argument is
                    // dropped and a show failure is logged as the bare method name.
                    events.add(method.getName() + (arg instanceof String || arg instanceof Boolean ? " " + arg : ""));
                    return null;
                });
        FlurryAdapter adapter = FlurryAdapter.getInstance("Flurry", null);
        adapter.setRewardedVideoConfigurations(ServerConfigurations.getRewardedVideoConfigurations());
        adapter.setRewardedVideoListener((RewardedVideoManagerListener) listener);
        adapter.setInterstitialListener((InterstitialManagerListener) listener);
        adapter.initRewardedVideo(activity, "app-key", "user-1");
        adapter.initInterstitial(activity, "app-key", "user-1");
        adapter.loadInterstitial();
        // Nothing is reported until the posted callbacks run; idling runs them in the order they
        // were posted.
        idle();
        assertEquals(Arrays.asList("onRewardedVideoInitSuccess", "onInterstitialInitSuccess",
                "onVideoAvailabilityChanged true", "onInterstitialReady"), events);

        events.clear();
        adapter.showRewardedVideo("DefaultRewardedVideo");
        idle();
        // Dismissing the video's dialog ends playback, which produces the end, reward, close and
        // renewed availability events.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("onRewardedVideoAdOpened", "onVideoStart", "onVideoAvailabilityChanged false",
                "onVideoEnd", "onRewardedVideoAdRewarded DefaultRewardedVideo", "onRewardedVideoAdClosed",
                "onVideoAvailabilityChanged true"), events);
        // the session's cap is 20 videos (stand-ins.properties): ten shown leave videos available
        for (int i = 1; i < 10; i++) {
            adapter.showRewardedVideo("DefaultRewardedVideo");
            idle();
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
        assertTrue(adapter.isRewardedVideoAvailable());

        events.clear();
        adapter.showInterstitial("DefaultInterstitial");
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad's own layout is the first child of the content frame; its first child is clicked
        // as the ad and its second as the close control.
        ViewGroup content = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(0).performClick();
        content.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("onInterstitialOpen", "onInterstitialShowSuccess", "onInterstitialClick",
                "onInterstitialClose"), events);
        // Once closed, the interstitial is no longer ready until it is loaded again.
        assertFalse(adapter.isInterstitialReady());

        events.clear();
        adapter.showInterstitial("DefaultInterstitial");
        // Showing without a new load fails at once, without idling the looper.
        assertEquals(Arrays.asList("onInterstitialShowFailed"), events);
    }

    /**
     * Runs the tasks already queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
