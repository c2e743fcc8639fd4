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
import android.support.v4.b.q;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The ad manager service's background jobs, with the service bound for real, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String id = "jobs@mail.example";

    @Before
    public void signIn() {
        backend = TestHost.backend();
        backend.reset();
        AdPocketPrefs.setUserCd(app, String.valueOf(backend.createAccount(id, "secret1", "email", "Jobs").userCd));
        AdItemStore.getInstance(app).deleteAllAdItems();
        ShadowLooper.idleMainLooper(); // the app's bind creates the service
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The ad as the lock screen's list request (ACTION_REQUEST_ADITEM) stores it. */
    private ResponseAdItemInfo ad(String iserial) throws Exception {
        q.a(app).a(new Intent(AdpocketManagerService.actionRequestAdItem));
        await(() -> AdItemStore.getInstance(app).getAdItemBySerial(iserial) != null);
        return AdItemStore.getInstance(app).getAdItemBySerial(iserial);
    }

    /** Takes part in an ad from the offerwall (its click broadcast) and waits for the report. */
    private void participate(ResponseAdItemInfo ad, String method) throws Exception {
        q.a(app).a(new Intent(AdpocketManagerService.actionAdClickNotification).putExtra("type", ad.getType())
                .putExtra("iserial", ad.getIserial()).putExtra("main_cost", ad.getMain_cost())
                .putExtra("sub_cost", ad.getSub_cost()).putExtra("package_name", ad.getPackage_name())
                .putExtra("wait_conversion", ad.getWait_conversion()).putExtra("direction", "main")
                .putExtra("is_lockscreen", false));
        await(() -> report(ad.getIserial(), method) != null);
    }

    private Map<String, String> report(String iserial, String method) {
        for (Map<String, String> r : backend.adReports()) {
            if (iserial.equals(r.get("iserial")) && method.equals(r.get("method"))) {
                return r;
            }
        }
        return null;
    }

    private Notification notice(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void installingTheAppCompletesTheInstallAd() throws Exception {
        participate(ad("1004"), "confirm");
        int before = backend.points(id);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:vn.example.puzzlegarden")));
        await(() -> report("1004", "complete") != null);
        assertEquals(before + 300, backend.points(id));
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("1004"));
    }

    @Test
    public void installTimeOutAlarmRemovesTheWaitingAdInARestartedService() throws Exception {
        participate(ad("1004"), "confirm");
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 1800 * 1000, alarm.triggerAtTime, 5000);
        // The alarm rings in a process whose service is not running yet: the receiver starts it.
        AdpocketManagerService.running = false;
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AdpocketManagerService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertNull(AdItemStore.getInstance(app).getAdItemBySerial("1004"));
        assertTrue(AdItemStore.getInstance(app).getAdItemBySerial("1005") != null);
    }

    @Test
    public void runningTheAppCompletesTheRunAdAndExpiredEntriesGo() throws Exception {
        AdPocketPrefs.setCpeList(app, new ArrayList<>(Arrays.asList("vn.example.gone::0::1099::10::600")));
        Process process = new ProcessBuilder("bash", "-c", "exec -a vn.example.saigonmusic sleep 30").start();
        try {
            int before = backend.points(id);
            participate(ad("1005"), "confirm");
            await(() -> report("1005", "complete") != null);
            assertEquals(before + 200, backend.points(id));
            await(() -> AdPocketPrefs.getCpeList(app).isEmpty());
            assertNull(report("1099", "complete"));
        } finally {
            process.destroy();
        }
    }

    @Test
    public void earningsNoticeFollowsTheSetting() throws Exception {
        AppSettings.setEarnNotification(app, false);
        participate(ad("1001"), "complete");
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertNull(notice(-4095));

        AppSettings.setEarnNotification(app, true);
        participate(ad("1002"), "complete");
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.earn_compelete_noti, "10"),
                notice(-4095).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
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
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        shadowOf(app).clearStartedServices();
        controller.destroy();
        assertEquals(AdpocketManagerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(AdpocketManagerService.running);
    }
}
