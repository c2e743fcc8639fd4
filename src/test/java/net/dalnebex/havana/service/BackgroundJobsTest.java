/*
 * Tests the ad manager service's broadcast-driven jobs: ad list requests, click reports, install
 * and run completions, cancels, the timeout alarm, the earnings notice and the foreground
 * notification. Before each test the LocalBroadcastManager is reset and the backend is reset. A
 * new account is made and set as the user, the ad store is emptied, and the main looper is idled
 * so the app's bind creates the service. The manager is reset again after each test. ad() gets a
 * stored ad through a list-request broadcast, participate() sends its click and waits for the
 * backend report, and report() and earned() read the results back.
 */
package net.dalnebex.havana.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.LocalBroadcastManager;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.receiver.PackageIntentReceiver;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.havanacore.response.ResponseAdItemListInfo;
import net.dalnebex.tinhvan.mola.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** The ad manager service's background jobs, with the service bound for real, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private final String id = "jobs@mail.example";

    /** Forgets the services of other tests, which the support library's one LocalBroadcastManager still holds. */
    @After
    public void freshLocalBroadcasts() throws Exception {
        TestHost.freshLocalBroadcasts();
    }

    @Before
    public void signIn() throws Exception {
        // Reset before the bind, so the service created below registers on a new manager and not
        // on one that still holds an earlier test's service.
        freshLocalBroadcasts();
        backend = TestHost.backend();
        backend.reset();
        // The user code the backend gives the new account becomes the app's user, so points
        // checked with points(id) are this account's points.
        AdPocketPrefs.setUserCd(app, String.valueOf(backend.createAccount(id, "secret1", "email", "Jobs").userCd));
        AdItemStore.getInstance(app).deleteAllAdItems();
        ShadowLooper.idleMainLooper(); // the app's bind creates the service
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Same timing as in PushTest: up to about 10 s of looper time and at least 2 s real before
        // "timed out".
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The ad as the lock screen's list request (ACTION_REQUEST_ADITEM) stores it. */
    private ResponseAdItemInfo ad(String iserial) throws Exception {
        // Asks for the whole ad list and waits for the wanted serial; if the backend's list does
        // not contain it, await times out.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionRequestAdItem));
        await(() -> AdItemStore.getInstance(app).getAdItemBySerial(iserial) != null);
        return AdItemStore.getInstance(app).getAdItemBySerial(iserial);
    }

    /** Takes part in an ad from the offerwall (its click broadcast) and waits until the report's answer is handled. */
    private void participate(ResponseAdItemInfo ad, String method) throws Exception {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionAdClickNotification).putExtra("type", ad.getType())
                .putExtra("iserial", ad.getIserial()).putExtra("main_cost", ad.getMain_cost())
                .putExtra("sub_cost", ad.getSub_cost()).putExtra("package_name", ad.getPackage_name())
                .putExtra("wait_conversion", ad.getWait_conversion()).putExtra("direction", "main")
                .putExtra("is_lockscreen", false));
        // For "confirm" the wait needs only the report; for any other method it also waits until
        // the ad has left the store.
        await(() -> report(ad.getIserial(), method) != null && (method.equals("confirm")
                || AdItemStore.getInstance(app).getAdItemBySerial(ad.getIserial()) == null));
    }

    private Map<String, String> report(String iserial, String method) {
        // Returns the first report matching both iserial and method, or null if there is none yet.
        for (Map<String, String> r : backend.adReports()) {
            if (iserial.equals(r.get("iserial")) && method.equals(r.get("method"))) {
                return r;
            }
        }
        return null;
    }

    /** Whether the earnings notice shows these points. */
    private boolean earned(String points) {
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-4095);
        // Compares the notice text with the earn string formatted with these points; a missing
        // notice gives false, not an exception.
        return notice != null && app.getString(R.string.earn_compelete_noti, points)
                .equals(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installingTheAppCompletesTheInstallAd() throws Exception {
        participate(ad("1004"), "confirm");
        // Points are read after the confirm, so only the completion can add the expected 300.
        int before = backend.points(id);
        // Sent to the receiver by name: Robolectric leaves the manifest filter's data scheme out.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:vn.example.puzzlegarden"))
                .setClass(app, PackageIntentReceiver.class));
        await(() -> report("1004", "complete") != null);
        assertEquals(before + 300, backend.points(id));
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("1004"));
        // The notice can appear after the report, so it is waited for separately.
        await(() -> earned("300"));
    }

    @Test
    public void installTimeOutAlarmRemovesTheWaitingAdInARestartedService() throws Exception {
        participate(ad("1004"), "confirm");
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm must be set for 1800 s (30 minutes) ahead, with 5 s of slack for the time
        // passed since it was scheduled.
        assertEquals(System.currentTimeMillis() + 1800 * 1000, alarm.triggerAtTime, 5000);
        // The alarm rings in a process whose service is not running yet: the receiver starts it.
        AdpocketManagerService.running = false;
        // Cleared so that getNextStartedService below returns the start that the alarm's receiver
        // makes, not an earlier one.
        shadowOf(app).clearStartedServices();
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        // The started intent is handed to a newly built service, which handles the timeout when it
        // starts.
        Robolectric.buildService(AdpocketManagerService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("1004"));
        // Only the ad that timed out, 1004, is removed; 1005 from the same list stays.
        assertTrue(AdItemStore.getInstance(app).getAdItemBySerial("1005") != null);
    }

    /** A process that runs under an app's package name, as libsuperuser's process list shows it. */
    private static Process app(String packageName) throws Exception {
        // exec -a gives the sleep process the package name as argv[0], so a process listing shows
        // it under that name; it lives for 30 s unless destroyed.
        return new ProcessBuilder("bash", "-c", "exec -a " + packageName + " sleep 30").start();
    }

    @Test
    public void runningTheAppCompletesTheRunAdAndExpiredEntriesGo() throws Exception {
        // The seeded entry is for serial 1099, which the test expects to leave the list without a
        // complete report.
        AdPocketPrefs.setCpeList(app, new ArrayList<>(Arrays.asList("vn.example.gone::0::1099::10::600")));
        Process gone = app("vn.example.gone");
        Process music = app("vn.example.saigonmusic");
        // The finally block destroys both processes, so they do not outlive a failing assertion.
        try {
            int before = backend.points(id);
            participate(ad("1005"), "confirm");
            await(() -> report("1005", "complete") != null);
            assertEquals(before + 200, backend.points(id));
            await(() -> earned("200"));
            // Waits until the run ad's entry and the seeded one are both gone from the CPE list.
            await(() -> AdPocketPrefs.getCpeList(app).isEmpty());
            assertNull(report("1099", "complete"));
        } finally {
            gone.destroy();
            music.destroy();
        }
    }

    @Test
    public void earningsNoticeFollowsTheSetting() throws Exception {
        AppSettings.setEarnNotification(app, false);
        participate(ad("1001"), "complete");
        // Each check gets 21 s of looper time, so a delayed notice would have been posted before
        // its absence or presence is checked.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertFalse(earned("5"));

        AppSettings.setEarnNotification(app, true);
        participate(ad("1002"), "complete");
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertTrue(earned("10"));
    }

    @Test
    public void runAdClickReachesAServiceThatWasNeverBound() throws Exception {
        // A second reset makes the service built next the only receiver on a new manager, so the
        // service bound in signIn is not the one that handles the click.
        TestHost.freshLocalBroadcasts();
        ServiceController<AdpocketManagerService> unbound = Robolectric.buildService(AdpocketManagerService.class).create();
        participate(ad("1005"), "confirm");
        // Destroyed here so the extra service does not carry over into later tests.
        unbound.destroy();
    }

    @Test
    public void cancelWithoutSendServerIsNotReported() throws Exception {
        Intent cancel = new Intent(AdpocketManagerService.actionRequestCancelAdItem).putExtra("type", "cpm");
        // The first cancel has send_server set to false and must stay unreported; waiting below
        // for the second one's report gives the earlier broadcast time to be handled too.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(cancel).putExtra("iserial", "1001").putExtra("send_server", false));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(cancel).putExtra("iserial", "1002"));
        await(() -> report("1002", "cancel") != null);
        assertNull(report("1001", "cancel"));
    }

    @Test
    public void undefinedItemClickSendsTheDeviceModelWhole() throws Exception {
        ShadowBuild.setModel("Desire 626G+");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionUndefinedItemClickNotification)
                .putExtra("type", "content").putExtra("iserial", "9001"));
        await(() -> report("9001", "click") != null);
        // The space in the model becomes an underscore and the plus sign is kept: "Desire 626G+"
        // is reported as "Desire_626G+".
        assertEquals("Desire_626G+", report("9001", "click").get("device_model"));
    }

    @Test
    public void savingMoreDefaultAdsThanTheMaximumDropsTheOldest() {
        // With default_ad_max_cnt 2 and three default ads, the oldest, 9001, is dropped and 9003
        // is kept.
        AdItemStore.getInstance(app).saveAdItemList(new Gson().fromJson("{\"ads\":[],\"config\":{\"default_ad_max_cnt\":2},"
                + "\"default_ads\":[{\"iserial\":\"9001\"},{\"iserial\":\"9002\"},{\"iserial\":\"9003\"}]}", ResponseAdItemListInfo.class));
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("9001"));
        assertTrue(AdItemStore.getInstance(app).getAdItemBySerial("9003") != null);
    }

    @Test
    public void runsInTheForegroundAndRestartsItself() {
        ServiceController<AdpocketManagerService> controller = Robolectric.buildService(AdpocketManagerService.class).create();
        AdpocketManagerService service = controller.get();
        assertEquals(42, shadowOf(service).getLastForegroundNotificationId());
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notibar_desc), foreground.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(foreground.contentIntent).getSavedIntent().getComponent().getClassName());
        // START_STICKY makes the system recreate the service after it is killed, with a null
        // intent, which is what is passed here.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        // Cleared first so that the only started service seen after destroy is the restart the
        // service asks for.
        shadowOf(app).clearStartedServices();
        controller.destroy();
        assertEquals(AdpocketManagerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The running flag goes back to false on destroy, even though a restart has been
        // requested.
        assertFalse(AdpocketManagerService.running);
    }
}
