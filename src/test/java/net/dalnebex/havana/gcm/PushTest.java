/*
 * Drives the app's GCM listener service with hand-built RECEIVE intents and checks the
 * notification it posts and the intent a tap on it carries. It also checks the bug-report upload
 * and token registration against the shared backend, which is reset before every test. push clears
 * all notifications, starts the service and spins the main looper through await until the service
 * stops itself. It then reads the notification with id -4095 back through the NotificationManager
 * shadow. await polls a condition using looper time and short real sleeps, and fails if the
 * condition never becomes true.
 */
package net.dalnebex.havana.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Pushed messages (through the GCM stand-in) and push registration, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a new instance for each test, so this is always the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void startBackend() {
        backend = TestHost.backend();
        // Tests read uploads().get(0) and pushToken from the shared backend, so it is reset before
        // each test.
        backend.reset();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 50 ms of looper time plus a 10 ms sleep: about 10 s simulated and at
        // least 2 s real before the final check fails with "timed out".
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a success on the last round still
        // passes.
        assertTrue("timed out", done.call());
    }

    /** Delivers a push (key, value, ...) as GCM does, waits until it is handled and gives the notice's tap. */
    private Intent push(String... data) throws Exception {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234567890");
        // Extras come in key/value pairs; an odd count makes data[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            receive.putExtra(data[i], data[i + 1]);
        }
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        ServiceController<MyGcmListenerService> gcm = Robolectric.buildService(MyGcmListenerService.class, receive).create();
        gcm.startCommand(0, 1);
        // The wait ends only when the service calls stopSelf; a service that never stops itself
        // makes await time out.
        await(() -> shadowOf(gcm.get()).isStoppedBySelf());
        Notification notice = notice();
        // A null return means no notice was posted, which is what the bug-report tests assert.
        return notice == null ? null : shadowOf(notice.contentIntent).getSavedIntent();
    }

    private Notification notice() {
        // Every notice these tests read carries the id -4095, so the next post under that id
        // replaces it.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-4095);
    }

    @Test
    public void pushPostsANoticeThatOpensWhatItsUrlSays() throws Exception {
        String landing = "http://vn-api.adnetwork.example:40404/landing/1001";
        Intent tap = push("message", "Summer sale", "url", landing);
        assertEquals("Summer sale", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A url that is a link gives a VIEW intent carrying that url as its data, unchanged.
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(landing, tap.getDataString());

        tap = push("message", "Update", "url", "market://details?id=net.dalnebex.tinhvan.mola");
        assertEquals("market://details?id=net.dalnebex.tinhvan.mola", tap.getDataString());

        // A url that is not a link, such as "offerwall", opens HomeActivity and passes the value
        // in the APP_SCHEME extra.
        tap = push("message", "New offers", "url", "offerwall");
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("offerwall", tap.getStringExtra("APP_SCHEME"));

        // A friend's sign-up: the invite text with the points, an empty link, so the tap opens the app.
        tap = push("message", "", "url", "", "type", "recommend", "point", "500", "recommendee", "friend@mail.example");
        assertEquals(app.getString(R.string.friend_invite_noti, "500"),
                notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pushWithoutAUrlShowsItsNotice() throws Exception {
        Intent tap = push("message", "Welcome back");
        assertEquals("Welcome back", notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no url at all, a tap opens MainActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void bugReportWithoutTheLogDirectorySendsAnIOException() throws Exception {
        // The log folder is moved away before the push, so the test expects an upload whose error
        // text starts with java.io.IOException instead of the logs.
        File logs = new File(Environment.getExternalStorageDirectory(), "log/vietnam");
        assertTrue(logs.renameTo(new File(logs.getParentFile(), "moved")));
        // A bug-report push posts no notice, so push returns null.
        assertNull(push("message", "", "url", "bugreport=tester@mail.example"));
        await(() -> !backend.uploads().isEmpty());
        assertTrue(backend.uploads().get(0).error, backend.uploads().get(0).error.startsWith("java.io.IOException"));
    }

    @Test
    public void bugReportPushUploadsTheZippedLogs() throws Exception {
        assertNull(push("message", "", "url", "bugreport=tester@mail.example"));
        await(() -> !backend.uploads().isEmpty());
        Backend.Upload upload = backend.uploads().get(0);
        assertEquals("tester@mail.example", upload.csid);
        // The expected file name is the csid, an underscore, this device's short code and ".zip".
        assertEquals("tester@mail.example_" + AdPocketPrefs.getShortCode(app) + ".zip", upload.fileName);
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.data))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        // The archive must hold at least the log file and info.txt; other entries are allowed.
        assertTrue(entries.toString(), entries.contains("vietnam.log") && entries.contains("info.txt"));
    }

    @Test
    public void registrationSendsTheTokenAndSubscribesTheTopic() throws Exception {
        // Registration runs in the background; the wait needs both a token in the backend for this
        // device's short code and the sentTokenToServer preference set.
        Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 1);
        String udid = AdPocketPrefs.getShortCode(app);
        await(() -> backend.pushToken(udid) != null
                && PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        // The token the backend received must equal the one InstanceID gives for the app's sender
        // id and the GCM scope.
        assertEquals(com.google.android.gms.iid.InstanceID.getInstance(app).getToken(
                app.getString(R.string.google_gcm_sender_id), com.google.android.gms.gcm.GoogleCloudMessaging.INSTANCE_ID_SCOPE, null), backend.pushToken(udid));
        // The topic subscription is checked only through the GcmPubSub log output.
        assertTrue(ShadowLog.getLogsForTag("GcmPubSub").toString().contains("/topics/global"));
    }
}
