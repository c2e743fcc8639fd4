/*
 * Exercises the Home screen's offerwall tab. It opens Home on that tab, waits for the offer list,
 * clicks rows and dialog buttons, and checks both the reports the backend receives and the
 * activities started. Each test signs in through preferences in signIn, and openOfferwall then
 * builds Home and takes the tab's OfferwallView from the pager's fragments. Loading happens on
 * other threads, so every check that depends on it polls through await, which alternates
 * main-looper time with real sleeps. Dialogs and buttons are found by their visible text, and
 * reports by serial and method.
 */
package net.dalnebex.havana.ui.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdVideoPlayActivity;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The offerwall tab of the Home screen against the backend stand-in, with the service bound. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String id;
    /**
     * Kept as a controller rather than just the activity, so the pause test can pause and resume
     * Home.
     */
    private ActivityController<HomeActivity> home;
    private OfferwallView view;

    @Before
    public void signIn() {
        backend = TestHost.backend();
        backend.reset();
        id = "offer@mail.example";
        // The account's user code goes into preferences, where the offerwall reads it, and the
        // stored credentials match the account, so Home opens signed in.
        AdPocketPrefs.setUserCd(app, String.valueOf(backend.createAccount(id, "secret1", "email", "Offer").userCd));
        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit().putString("EMAIL", id)
                .putString("PASSWORD", AdPocketPrefs.sha256("secret1")).commit();
    }

    /** Opens Home on its offerwall tab, as the "offerwall" in-app link does. */
    private void openOfferwall() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("APP_SCHEME", "offerwall")).setup();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the fragment at position 1 of the pager.
        view = ((OfferwallFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1")).adView;
    }

    private void openOfferList() {
        openOfferwall();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The list counts as loaded once its adapter is set.
                return view.listView.getAdapter() != null;
            }
        });
    }

    private static void await(Callable<Boolean> done) {
        try {
            // Runs up to 100 rounds of 50 ms looper time and 20 ms real sleep, stopping as soon as
            // done holds. That is at most about 5 s of looper time.
            for (int i = 0; i < 100 && !done.call(); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // The timeout's AssertionError is an Error, not an Exception, so it passes through the
            // catch unwrapped. Only exceptions thrown by done itself are wrapped.
            assertTrue("timed out", done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private View row(int position) {
        // Builds a fresh row with no view to recycle, so it shows the item's current data.
        return view.listView.getAdapter().getView(position, null, view.listView);
    }

    private void click(String title) {
        for (int i = 0; i < view.listView.getAdapter().getCount(); i++) {
            if (title.contentEquals(((TextView) row(i).findViewById(R.id.title)).getText())) {
                // The click goes through the list's item click handling with the row's position,
                // passing 0 as the id.
                view.listView.performItemClick(row(i), i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The text a user sees in a view: its shown text views, in order, each ended by "|". */
    private static String text(View v) {
        // Hidden and gone views add nothing, so a row reads like "Saigon Music|<run label>|200|"
        // with only the parts on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Buttons are TextViews, so their labels are included as well. This is why a dialog
            // can be awaited by a button label.
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Waits for a showing dialog whose visible text holds the given string resource. */
    private Dialog awaitDialog(int string) {
        return awaitDialog(app.getString(string));
    }

    private Dialog awaitDialog(final String wanted) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only the latest dialog counts: it must be showing and contain the wanted text,
                // so an earlier dialog with other text does not satisfy the wait.
                return d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(wanted);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int label) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            // The label is resolved through the dialog's own context and compared with each
            // button's exact text.
            if (v instanceof Button && dialog.getContext().getString(label).contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button in " + text(dialog.getWindow().getDecorView()));
    }

    private void awaitReport(final String iserial, final String method) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return report(iserial, method) != null;
            }
        });
    }

    private Map<String, String> report(String iserial, String method) {
        for (Map<String, String> r : backend.adReports()) {
            // Returns the first report that has both the serial and the method, or null when none
            // does.
            if (iserial.equals(r.get("iserial")) && method.equals(r.get("method"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void offerListLeavesOutInstalledAppsAndLabelsEachRow() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "vn.example.puzzlegarden";
        // With this package installed, its offer is left out and five rows remain. The last row is
        // the rewarded video entry, which shows no points.
        shadowOf(app.getPackageManager()).installPackage(installed);
        openOfferList();

        assertEquals(View.VISIBLE, view.contentView.getVisibility());
        assertEquals(5, view.listView.getAdapter().getCount());
        assertEquals("Saigon Music|" + app.getString(R.string.offer_run_text) + "|200|", text(row(0)));
        assertEquals("New phone trailer|" + app.getString(R.string.offer_video_text) + "|50|", text(row(1)));
        assertEquals("Join the Mola Shop club|" + app.getString(R.string.offer_action_text) + "|150|", text(row(3)));
        assertEquals(app.getString(R.string.offerwall_supersonic_list_title), ((TextView) row(4).findViewById(R.id.title)).getText());
        assertEquals(View.GONE, row(4).findViewById(R.id.point_layout).getVisibility());

        TestHost.screenshot(home.get(), "offerwall");
    }

    @Test
    public void emptyUserCodeShowsItsErrorAndStopsLoading() {
        // An empty user code makes the tab show its error and hide the loading view.
        AdPocketPrefs.setUserCd(app, "");
        openOfferwall();
        awaitDialog("user cd is empty");
        assertEquals(View.INVISIBLE, view.loadingView.getVisibility());
    }

    @Test
    public void participateOpensTheOfferAndCloseCancelsIt() {
        openOfferList();
        click("Puzzle Garden");
        press(awaitDialog(R.string.participate_text), R.string.participate_text);
        // Taking part in the offer for an app that is not installed sends click and confirm
        // reports, keeps the item in AdItemStore, and opens a link ending in the package's id.
        awaitReport("1004", "confirm");
        assertNotNull(report("1004", "click"));
        assertNotNull(AdItemStore.getInstance(app).getAdItemBySerial("1004"));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("id=vn.example.puzzlegarden"));

        click("New phone trailer");
        // A video offer opens AdVideoPlayActivity with its serial as an extra.
        press(awaitDialog(R.string.participate_text), R.string.participate_text);
        awaitReport("1006", "confirm");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(AdVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1006", player.getStringExtra("iserial"));

        click("Join the Mola Shop club");
        // Closing the action offer's dialog reports cancel and never confirm.
        press(awaitDialog(R.string.close_text), R.string.close_text);
        awaitReport("1008", "cancel");
        assertNull(report("1008", "confirm"));
    }

    @Test
    public void rewardedVideoEarnsItsPointsOnce() {
        openOfferList();
        int before = backend.points(id);
        String videoRow = app.getString(R.string.offerwall_supersonic_list_title);
        click(videoRow);
        // The video dialog is found by its cancel label and answered with OK. The completed video
        // is reported along with confirm, and it adds exactly 20 points to the account.
        press(awaitDialog(R.string.cancel), R.string.ok);
        awaitReport("1009", "complete");
        assertNotNull(report("1009", "confirm"));
        assertEquals(before + 20, backend.points(id));

        click(videoRow);
        // A second try of the same video is refused as already done.
        awaitDialog(R.string.lock_activity_this_ad_is_already_participated_error_popup);
    }

    @Test
    public void anOfferEndedAfterTheListShowsTheExhaustedMessage() {
        openOfferList();
        // The offer ends on the backend after the list has loaded, so only the click can find out.
        backend.endAd("1008");
        click("Join the Mola Shop club");
        awaitDialog(R.string.lock_activity_this_ad_is_exhausted_error_popup);
    }

    @Test
    public void videoDialogWaitsForAvailabilityAndTimesOut() throws Exception {
        openOfferList();
        // As on a fresh start (no availability heard yet), with an SDK that has no video to offer.
        Field heard = OfferwallView.class.getDeclaredField("videoAvailable");
        heard.setAccessible(true);
        heard.setBoolean(null, false);
        SupersonicFactory.getInstance().initRewardedVideo(home.get(), "", AdPocketPrefs.getUserCd(app));
        String videoRow = app.getString(R.string.offerwall_supersonic_list_title);

        click(videoRow);
        awaitDialog(R.string.offerwall_supersonic_dialog_loading_title);
        // Ten seconds of looper time pass without a video, so the loading dialog is replaced by
        // the not-available one.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        press(awaitDialog(R.string.offerwall_supersonic_dialog_no_available_title), R.string.close_text);

        click(videoRow);
        awaitDialog(R.string.offerwall_supersonic_dialog_loading_title);
        // Starting the SDK with the configured key while the loading dialog is up makes the dialog
        // with cancel appear. Cancelling it reports cancel for the video's serial.
        SupersonicFactory.getInstance().initRewardedVideo(home.get(), app.getString(R.string.supersonic_mediation_appKey), AdPocketPrefs.getUserCd(app));
        press(awaitDialog(R.string.cancel), R.string.cancel);
        awaitReport("1009", "cancel");
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        openOfferList();
        // Logs are cleared so only the lines from this pause and resume are searched.
        ShadowLog.clear();
        home.pause();
        // Pausing and resuming Home must reach the SDK's adapters, which shows in their log tag.
        assertTrue(ShadowLog.getLogsForTag("Supersonic.ADAPTER_API").toString().contains("TapJoy:onPause()"));
        home.resume();
        assertTrue(ShadowLog.getLogsForTag("Supersonic.ADAPTER_API").toString().contains("TapJoy:onResume()"));
    }
}
