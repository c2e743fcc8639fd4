/*
 * Runs the lock screen against the backend with the ad service bound. Each test signs in through
 * LockHost, usually fetches the ad list, opens LockActivity and moves either its outer pager or
 * the center's content pager. On the outer pager, 1 is the center, 0 unlocks and 2 acts on the ad.
 * Frames are drawn so scrolls finish. Results are read on screen, in dialogs, in started
 * activities and in the backend's ad reports and points. Each report is a map of method, direction
 * and iserial.
 */
package net.dalnebex.havana.ui.lock;

import static net.dalnebex.havana.ui.lock.LockHost.backend;
import static net.dalnebex.havana.ui.lock.LockHost.frames;
import static net.dalnebex.havana.ui.lock.LockHost.member;
import static net.dalnebex.havana.ui.lock.LockHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import net.dalnebex.havana.AdEventListener;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The lock screen's jobs, against the backend stand-in with the ad service bound for real. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Counts reports that match all three fields exactly, so a test can assert that an event
     * happened once and not twice.
     */
    private static long reports(String method, String direction, String iserial) {
        return backend.adReports().stream().filter((Map<String, String> r) -> r.get("method").equals(method)
                && r.get("direction").equals(direction) && r.get("iserial").equals(iserial)).count();
    }

    /** The card the content pager shows now. */
    private static ImageView shownCard(LockCenterFragment center) {
        // The shown card is the child whose top equals the pager's scroll offset, which holds only
        // once the scroll has settled.
        ViewGroup pager = center.contentPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTop() == pager.getScrollY()) {
                return (ImageView) pager.getChildAt(i).findViewById(R.id.contentImage);
            }
        }
        throw new AssertionError("no card at " + pager.getScrollY());
    }

    private static boolean shows(ImageView card, int drawableId) {
        Drawable expected = card.getResources().getDrawable(drawableId);
        // Drawables loaded from one resource share a ConstantState, so comparing the states tells
        // whether the card shows that resource without comparing pixels.
        return card.getDrawable().getConstantState() == expected.getConstantState();
    }

    private static String text(LockCenterFragment center, int id) {
        return ((TextView) center.getView().findViewById(id)).getText().toString();
    }

    /** Asks the service for the list once its 5 s pause is over; waits for the state its answer sets for the cards. */
    private static void fetchUntilState(Application app, int state) throws Exception {
        // Six seconds of looper time pass first, so the request falls after the service's 5 s
        // pause.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionRequestAdItem));
        waitFor(() -> AdpocketApp.getState() == state);
    }

    private static Dialog dialog() throws Exception {
        // Polls until a dialog is showing; an earlier dialog that is still showing would satisfy
        // it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void screenOffShowsTheLockScreenWhenOnAndNoVideoPlays() throws Exception {
        Application app = LockHost.signIn();
        TestHost.setRunningTasks(HomeActivity.class);

        // Screen-off starts nothing with the lock screen off, nor with it on while a video plays.
        // The one null check below covers both broadcasts because started activities queue up.
        AppSettings.setLockScreen(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppSettings.setLockScreen(app, true);
        AppSettings.setVideoPlaying(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        AppSettings.setVideoPlaying(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        // The lock activity is started excluded from recents and opens on the center page, 1.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        assertEquals(1, lock.pager.getCurrentItem());
    }

    @Test
    public void theCenterShowsTheAdCardsAndReportsEachImpressionOnce() throws Exception {
        Application app = LockHost.signIn();
        // Setting the first-lockscreen flag back to true makes the tutorial show on this opening.
        AdPocketPrefs.setFirstLockscreenAfterLogin(app, true);
        LockHost.fetchAds(app);
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        LockActivity lock = controller.get();
        frames(lock, 20);
        LockCenterFragment center = LockHost.center(lock);

        // 8 screen ads: 8000 pages from 4000, the first ad (cpm 1001, main +5, sub +1)
        assertEquals(8000, center.pageCount);
        // 8000 pages give 1000 per ad, and starting at 4000 leaves room to scroll either way; 4000
        // mod 8 = 0 picks the first ad.
        assertEquals(4000, center.currentPosition);
        assertEquals("+5pts", text(center, R.id.lock_ad_type_cost));
        assertEquals("+1pts", text(center, R.id.lock_screen_off_cost));
        assertTrue(text(center, R.id.lock_screen_time).matches("\\d{1,2}:\\d\\d"));
        assertTrue(text(center, R.id.lock_screen_date).matches("\\d\\d\\.\\d{1,2} [A-Z][a-z][a-z]"));

        // tutorial on first use, closed by its button
        View tutorial = center.getView().findViewById(R.id.lock_screen_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        center.getView().findViewById(R.id.lock_screen_tutorial_close).performClick();
        assertEquals(View.INVISIBLE, tutorial.getVisibility());

        // the card's picture comes from its content_url through the image loader
        int width = ImageIO.read(new File("stubs/server/data/assets/images/ads/1001.png")).getWidth();
        waitFor(() -> shownCard(center).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shownCard(center).getDrawable()).getBitmap().getWidth() == width);

        // swipe hint arrows while a finger is on the card
        View arrowUp = center.getView().findViewById(R.id.lock_card_arrow_up);
        View card = (View) shownCard(center).getParent();
        // Down and up use the same point, a press and release rather than a swipe, so only the
        // arrow's show and hide are tested.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, arrowUp.getVisibility());
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.INVISIBLE, arrowUp.getVisibility());

        frames(lock, 10);
        TestHost.screenshot(lock, "lock");

        waitFor(() -> reports("impress", "main", "1001") == 1);

        // the screen goes off: the next screen shows the next card, and its impression follows
        controller.pause();
        frames(lock, 20);
        assertEquals(4001, center.currentPosition);
        assertEquals("+10pts", text(center, R.id.lock_ad_type_cost));
        controller.resume();
        frames(lock, 20);
        waitFor(() -> reports("impress", "main", "1002") == 1);
        // Resuming reports the new card's impression and leaves the first card at one report.
        assertEquals(1, reports("impress", "main", "1001"));
    }

    @Test
    public void touchingTheCardWithoutAListWhileConnectedShowsNoArrows() throws Exception {
        LockHost.signIn();
        // State 1 is set with no ads in the store; a press on the card then leaves the up arrow
        // hidden.
        AdpocketApp.setState(1);
        LockCenterFragment center = LockHost.center(LockHost.openLock());
        ((View) shownCard(center).getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, center.getView().findViewById(R.id.lock_card_arrow_up).getVisibility());
    }

    @Test
    public void aDestroyedLockScreenLeavesNoReceiver() throws Exception {
        Application app = LockHost.signIn();
        Robolectric.buildActivity(LockActivity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).stream()
                .noneMatch(r -> r instanceof LockScreenReceiver));
    }

    @Test
    public void swipingLeftUnlocksReportsTheSubCostAndFetchesTheListAgain() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        // Five seconds of looper time pass so the list request that follows the unlock falls after
        // the service's pause.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        int points = backend.points(member.id);
        AtomicInteger loaded = new AtomicInteger();
        ((AdpocketApp) app).setCallback(new AdEventListener() {
            public void onAdLoaded() {
                loaded.incrementAndGet();
            }

            public void onAdFailed(int code, String message) {
            }

            public void onAdDismissed() {
            }

            public void onUpdateRequired(int code, String message) {
            }
        });

        // Page 0 finishes the activity, completes ad 1001 in the sub direction, pays its one sub
        // point, and leaves the store holding 8 unviewed ads again.
        lock.pager.setCurrentItem(0);
        frames(lock, 40);
        assertTrue(lock.isFinishing());
        waitFor(() -> reports("complete", "sub", "1001") == 1 && loaded.get() == 1);
        assertEquals(points + 1, backend.points(member.id));
        assertEquals(8, AdItemStore.getInstance(app).getNotViewedCount());
    }

    @Test
    public void swipingRightOpensTheLandingPageAfterTheKeyguardAndReportsIt() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // While the keyguard is in restricted input mode the landing page is held back; it starts
        // only after the keyguard clears and USER_PRESENT is broadcast.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        int points = backend.points(member.id);

        lock.pager.setCurrentItem(2);
        frames(lock, 40);
        assertTrue(lock.isFinishing());
        waitFor(() -> reports("complete", "main", "1001") == 1);
        // The main completion pays ad 1001's 5 points before the landing page opens.
        assertEquals(points + 5, backend.points(member.id));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(keyguard).setinRestrictedInputMode(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://vn-api.adnetwork.example:40404/landing/1001", view.getDataString());
    }

    @Test
    public void anInstallAdAsksFirstAndItsCloseOnlyCancels() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        LockCenterFragment center = LockHost.center(lock);
        // 4003 is the fourth ad (4003 mod 8 = 3), an install ad that pays +300.
        center.contentPager.setCurrentItem(4003);
        frames(lock, 40);
        assertEquals("+300pts", text(center, R.id.lock_ad_type_cost));

        lock.pager.setCurrentItem(2);
        frames(lock, 40);
        // button2 is the dialog's negative button: it cancels, returns the pager to the center and
        // reports cancel after the first click.
        dialog().findViewById(android.R.id.button2).performClick();
        frames(lock, 40);
        assertEquals(1, lock.pager.getCurrentItem());
        waitFor(() -> reports("cancel", "main", "1004") == 1);
        assertEquals(1, reports("click", "main", "1004"));

        lock.pager.setCurrentItem(2);
        frames(lock, 40);
        // The positive button1 confirms: the activity finishes, the store page for the package
        // opens, the ad is kept under its package name and a second click is reported.
        dialog().findViewById(android.R.id.button1).performClick();
        assertTrue(lock.isFinishing());
        assertEquals("market://details?id=vn.example.puzzlegarden", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, AdItemStore.getInstance(app).getAdItemsByPackage("vn.example.puzzlegarden").size());
        waitFor(() -> reports("confirm", "main", "1004") == 1);
        assertEquals(2, reports("click", "main", "1004"));
    }

    @Test
    public void aFailedClickShowsItsErrorAndReturnsToTheCenter() throws Exception {
        Application app = LockHost.signIn();
        LockHost.fetchAds(app);
        LockActivity lock = LockHost.openLock();
        // 4005 is the sixth ad, iserial 1006.
        LockHost.center(lock).contentPager.setCurrentItem(4005);
        frames(lock, 40);
        // the member is gone on the server by now
        AdPocketPrefs.setUserCd(app, "1");

        lock.pager.setCurrentItem(2);
        frames(lock, 40);
        Dialog error = dialog();
        // The message view is found by walking up from the positive button to the dialog's content
        // and taking its first child, so the check depends on the dialog's layout.
        TextView message = (TextView) ((ViewGroup) error.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(0);
        assertEquals(app.getString(R.string.lock_activity_default_error_popup) + " (ErrorCode = -2 )", message.getText().toString());
        error.findViewById(android.R.id.button1).performClick();
        frames(lock, 40);
        assertEquals(1, lock.pager.getCurrentItem());
        assertEquals(0, reports("click", "main", "1006"));
    }

    @Test
    public void withoutAListTheCardsShowDefaultUpgradeOrUpdateImages() throws Exception {
        Application app = LockHost.signIn();
        // A user code the backend does not know makes the list request fail.
        AdPocketPrefs.setUserCd(app, "1");
        AtomicInteger requests = new AtomicInteger();
        // The receiver counts every request broadcast: the test's own send plus the retry make
        // two.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                requests.incrementAndGet();
            }
        }, new IntentFilter(AdpocketManagerService.actionRequestAdItem));

        // no list: the default card, and the unknown member's failure is retried 3 s later
        ActivityController<LockActivity> first = Robolectric.buildActivity(LockActivity.class).setup();
        frames(first.get(), 20);
        assertTrue(shows(shownCard(LockHost.center(first.get())), R.drawable.default_image));
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionRequestAdItem));
        waitFor(() -> requests.get() == 2);
        first.pause().stop().destroy();

        // the server is down for an upgrade (-8888), then this app is older than it serves (-9999)
        backend.setMaintenance(true);
        fetchUntilState(app, 4);
        LockActivity upgrade = LockHost.openLock();
        assertTrue(shows(shownCard(LockHost.center(upgrade)), R.drawable.lock_server_upgrade));
        upgrade.finish();

        backend.setMaintenance(false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.9";
        fetchUntilState(app, 3);
        LockActivity update = LockHost.openLock();
        assertTrue(shows(shownCard(LockHost.center(update)), R.drawable.lock_force_update));
        // On the update card, page 2 opens this app's own store page instead of an ad.
        update.pager.setCurrentItem(2);
        frames(update, 40);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
