/*
 * Drives the cpy video activity end to end in Robolectric. Each test signs a member in on the test
 * backend, then starts the activity through participate() with ad 1007's extras. It moves the
 * player's clock by idling the main looper for a set number of milliseconds. Outcomes are read in
 * three places: the activity's own fields (watchCompleteLayout, player), the shadow dialogs,
 * toasts and started intents, and the backend's ad reports and point balance. Point checks always
 * read the balance first and compare it only after the matching report has been awaited.
 */
package net.dalnebex.havana.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.concurrent.TimeUnit;

import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AdVideoPlayActivityTest;
import net.dalnebex.havana.TestHost;
import net.dalnebex.tinhvan.mola.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cpy player through the YouTube player stand-in (its videos run 3 s): the end is reported and
 * earns the ad's points, leaving early asks first and then cancels, a failed start says why.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoPlayActivityTest {
    /**
     * Also passed as the landing_url extra, so the link button's started intent can be matched
     * against it.
     */
    private static final String LANDING = "http://vn-api.adnetwork.example:40404/landing/1007";

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String member;

    @Before
    public void setUp() {
        // A fresh backend and a signed-in member for every test, so point balances and reports
        // never carry over between tests.
        backend = TestHost.backend();
        member = AdVideoPlayActivityTest.signIn(backend);
        // Appends the landscape qualifier, so the activity inflates its landscape resources in
        // every test.
        RuntimeEnvironment.setQualifiers("+land");
    }

    @Test
    public void watchedToTheEndEarnsThePointsThenReplaysAndLinks() throws Exception {
        // Read before the ad starts; the expected gain of 40 is the main_cost extra set in
        // participate().
        int points = backend.points(member);
        YoutubeVideoPlayActivity activity = participate().get();
        // 3500 ms passes the 3 s video length with 500 ms to spare, so the end-of-video handling
        // has run.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.watchCompleteLayout.getVisibility());
        // The balance is compared only after the "complete" report for ad 1007 has been awaited.
        AdVideoPlayActivityTest.awaitReport(backend, "1007", "complete");
        assertEquals(points + 40, backend.points(member));

        activity.findViewById(R.id.btn_video_replay).performClick();
        // Replay leaves the completion layout INVISIBLE rather than GONE, and the same player
        // starts again.
        assertEquals(View.INVISIBLE, activity.watchCompleteLayout.getVisibility());
        assertTrue(activity.player.isPlaying());

        activity.findViewById(R.id.btn_video_link).performClick();
        // The landing intent carries LANDING as its data, and the activity finishes once it has
        // started it.
        assertEquals(Uri.parse(LANDING), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingEarlyAsksFirstThenCancelsTheAd() throws Exception {
        ActivityController<YoutubeVideoPlayActivity> controller = participate();
        YoutubeVideoPlayActivity activity = controller.get();
        // 1000 ms puts playback a third of the way into the 3 s video, so leaving now counts as
        // early.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        // Back pauses the player and shows the confirm dialog; button2 is its negative button,
        // which resumes play.
        activity.onBackPressed();
        assertFalse(activity.player.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(activity.player.isPlaying());

        activity.onBackPressed();
        // button1, the positive button, confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        // The cancel report is awaited only after the controller has driven the activity through
        // destroy.
        controller.pause().stop().destroy();
        AdVideoPlayActivityTest.awaitReport(backend, "1007", "cancel");
    }

    @Test
    public void leavingThroughHomeAndComingBackStillEarnsThePoints() throws Exception {
        int points = backend.points(member);
        ActivityController<YoutubeVideoPlayActivity> controller = participate();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // A home press as Android delivers it: onUserLeaveHint, then pause and stop, then back
        // through restart, start and resume.
        controller.userLeaving().pause().stop().restart().start().resume();
        // 1000 ms before leaving plus 3000 ms after exceeds the 3 s length, even if the pause held
        // playback back.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        AdVideoPlayActivityTest.awaitReport(backend, "1007", "complete");
        assertEquals(points + 40, backend.points(member));
        // Leaving through home must not have sent any cancel report.
        assertTrue(backend.adReports().stream().noneMatch(r -> "cancel".equals(r.get("method"))));
    }

    @Test
    public void aFailedStartShowsItsMessageOrRetriesAfterTheRecoveryDialog() {
        YoutubeVideoPlayActivity activity = participate().get();
        // Runs only the tasks that are due now, which lets the player start.
        ShadowLooper.idleMainLooper();
        // Kept to prove that the retry builds a new player rather than reusing this one.
        YouTubePlayer first = activity.player;

        // The player SDK's part: it reports the failures.
        activity.onInitializationFailure(activity.getPlayerProvider(), YouTubeInitializationResult.INTERNAL_ERROR);
        // INTERNAL_ERROR takes the toast path, with the result's name formatted into
        // error_youtube_player.
        assertEquals(activity.getString(R.string.error_youtube_player, "INTERNAL_ERROR"), ShadowToast.getTextOfLatestToast());

        // SERVICE_MISSING takes the recovery-dialog path instead of the toast.
        activity.onInitializationFailure(activity.getPlayerProvider(), YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Request code 1 with result code 0, which is RESULT_CANCELED, still leads to a retry.
        activity.onActivityResult(1, 0, null);
        ShadowLooper.idleMainLooper();
        assertNotSame(first, activity.player);
        assertTrue(activity.player.isPlaying());
    }

    /** What an ad's Participate does for a cpy ad: start the player with the ad's extras. */
    private ActivityController<YoutubeVideoPlayActivity> participate() {
        // Every extra is a string: main_cost "40" is the point gain checked above, and video_url
        // holds a video id rather than a URL.
        Intent intent = new Intent(app, YoutubeVideoPlayActivity.class)
                .putExtra("type", "cpy").putExtra("iserial", "1007").putExtra("main_cost", "40")
                .putExtra("sub_cost", "1").putExtra("package_name", "").putExtra("video_url", "M7lc1UVf-VE")
                .putExtra("landing_url", LANDING);
        // setup() runs create, start, postCreate and resume, then makes the window visible.
        return Robolectric.buildActivity(YoutubeVideoPlayActivity.class, intent).setup();
    }
}
