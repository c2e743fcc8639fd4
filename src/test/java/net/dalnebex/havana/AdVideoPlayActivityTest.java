/*
 * Drives AdVideoPlayActivity as an ad's Participate starts it, against a backend returned by
 * TestHost. setUp signs in a fresh member, registers the video's length with the shadow media
 * player, and captures each created player's shadow so the tests can read its volume. Playback
 * advances by idling the main looper for set times. Reports reach the backend asynchronously, so
 * awaitReport polls for them. The public static helpers are also usable by other tests.
 */
package net.dalnebex.havana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.dalnebex.backend.Backend;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The cpv player, started with the extras an ad's Participate gives it: the end is reported and
 * earns the ad's points, leaving early asks first and then cancels the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoPlayActivityTest {
    /**
     * Gson reads this single-quoted JSON; main_cost is the number of points the completion test
     * expects to be added.
     */
    private static final String AD = "{'iserial':'1006','type':'cpv','main_cost':'50','sub_cost':'1','package_name':'',"
            + "'video_url':'http://vn-imp.adnetwork.example:20202/assets/video/1006.mp4',"
            + "'landing_url':'http://vn-api.adnetwork.example:40404/landing/1006'}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ResponseAdItemInfo ad = new Gson().fromJson(AD, ResponseAdItemInfo.class);
    private Backend backend;
    private String member;
    /**
     * Shadow of the most recently created media player, set by the create listener in setUp.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        member = signIn(backend);
        // The host's part: the media player learns the video's length (3 s, prepared in 0.1 s),
        // and the screen is in landscape as the manifest asks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.getVideo_url()), new ShadowMediaPlayer.MediaInfo(3000, 100));
        // Keeps the shadow of whichever player the activity creates, so the sound test can read
        // its volume.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        RuntimeEnvironment.setQualifiers("+land");
    }

    @Test
    public void watchedToTheEndEarnsThePointsThenReplaysAndLinks() throws Exception {
        // Baseline points, so the check after completion compares a difference rather than a fixed
        // total.
        int points = backend.points(member);
        ActivityController<AdVideoPlayActivity> controller = participate();
        AdVideoPlayActivity activity = controller.get();
        // 0.1 s of preparing plus 1.5 s of play leaves about 1.5 s of the 3 s video, shown as 2.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(activity.videoView.isPlaying());
        assertEquals("2", ((TextView) activity.findViewById(R.id.video_remain_time_text)).getText().toString());
        TestHost.screenshot(activity, "video");

        // Two more seconds carry playback past the 3 s end, so the completion layout appears.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.watchCompleteLayout.getVisibility());
        awaitReport(backend, "1006", "complete");
        // Completion adds main_cost, 50 points, to the member.
        assertEquals(points + 50, backend.points(member));

        activity.findViewById(R.id.btn_video_replay).performClick();
        // Replay hides the completion layout and starts the video again.
        assertEquals(View.INVISIBLE, activity.watchCompleteLayout.getVisibility());
        assertTrue(activity.videoView.isPlaying());

        activity.findViewById(R.id.btn_video_link).performClick();
        // The link opens the ad's landing URL and finishes the player.
        assertEquals(Uri.parse(ad.getLanding_url()), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingEarlyAsksFirstThenCancelsTheAd() throws Exception {
        ActivityController<AdVideoPlayActivity> controller = participate();
        AdVideoPlayActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);

        // The close button pauses the video and asks for confirmation first.
        activity.findViewById(R.id.btn_video_x).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(activity.videoView.isPlaying());
        // The negative button resumes playback and keeps the activity open.
        dialog.findViewById(android.R.id.button2).performClick();
        assertTrue(activity.videoView.isPlaying());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_video_x).performClick();
        // The positive button confirms closing, which finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // The cancel report is awaited after the activity has gone through pause, stop and
        // destroy; the ad is then gone from the store and lock suppression is off.
        awaitReport(backend, "1006", "cancel");
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("1006"));
        assertFalse(AppSettings.isLockSuppressed(app));
    }

    @Test
    public void backWhilePlayingAsksAndStays() {
        AdVideoPlayActivity activity = participate().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // Both halves of the key press are sent, as a real back press produces them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundFollowsTheRingerTheVolumeAndTheToggle() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode with the music volume at 0 starts the player muted.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        AdVideoPlayActivity activity = participate().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("off", activity.soundButton.getTag());
        assertEquals(0f, player.getLeftVolume(), 0f);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Raising the volume and notifying the volume setting's URI makes the activity turn the
        // sound on, once the looper has run the notification.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        ShadowLooper.idleMainLooper();
        assertEquals("on", activity.soundButton.getTag());
        assertEquals(1f, player.getLeftVolume(), 0f);

        // The toggle mutes the sound again whatever the volume is.
        activity.soundButton.performClick();
        assertEquals("off", activity.soundButton.getTag());
        assertEquals(0f, player.getLeftVolume(), 0f);
    }

    /** What an ad's Participate does for a cpv ad: store it and start the player with its extras. */
    private ActivityController<AdVideoPlayActivity> participate() {
        // The ad is stored in the REQUEST_VIDEO_PLAY state before the activity starts; setup()
        // runs create, start and resume.
        AdItemStore.getInstance(app).insertAdItem(ad, AdState.REQUEST_VIDEO_PLAY);
        Intent intent = new Intent(app, AdVideoPlayActivity.class)
                .putExtra("type", ad.getType()).putExtra("iserial", ad.getIserial())
                .putExtra("main_cost", ad.getMain_cost()).putExtra("sub_cost", ad.getSub_cost())
                .putExtra("package_name", ad.getPackage_name()).putExtra("video_url", ad.getVideo_url())
                .putExtra("landing_url", ad.getLanding_url());
        return Robolectric.buildActivity(AdVideoPlayActivity.class, intent).setup();
    }

    /** A fresh member on the backend stand-in, signed in on the app; gives the member's id. */
    public static String signIn(Backend backend) {
        // A reset gives each test an empty backend, so points and reports from earlier tests
        // cannot leak in.
        backend.reset();
        String id = "viewer@mail.example";
        // The new account's userCd becomes the app's user code; the returned e-mail id is what
        // points lookups take.
        AdPocketPrefs.setUserCd(RuntimeEnvironment.getApplication(),
                String.valueOf(backend.createAccount(id, "secret1", "email", "Viewer").userCd));
        return id;
    }

    /** Runs the app until the service's report of the ad reaches the backend stand-in. */
    public static Map<String, String> awaitReport(Backend backend, String iserial, String method) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 20 ms so
        // background work can run; the first report matching both the serial and the method is
        // returned.
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> report : backend.adReports()) {
                if (iserial.equals(report.get("iserial")) && method.equals(report.get("method"))) {
                    return report;
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // On a timeout, the failure lists every report received, to show what arrived instead.
        throw new AssertionError("no " + method + " report for " + iserial + " in " + backend.adReports());
    }
}
