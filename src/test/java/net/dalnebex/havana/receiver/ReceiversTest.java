/*
 * Sends the install-referrer and config broadcasts to the app's manifest receivers under
 * Robolectric and checks what they store. The referrer test counts GAv4-tagged log lines to see
 * how many tracking events were sent. The config test changes the process-wide AppLog.enabled flag
 * and restores it in finally, so later tests keep their logging setting.
 */
package net.dalnebex.havana.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.sdk.core.common.util.AppLog;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The manifest receivers for the install referrer and the debug configuration. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int referrerEvents() {
        int n = 0;
        // ShadowLog keeps every line logged during the test, so this count is cumulative across
        // both sends.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            n += item.msg.contains("REFERER_V2_20160311") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void inviteReferrerIsKeptForSignUpAndTrackedOnce() {
        // An invite link's referrer: the share target's code, then the inviter's user code.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "2006100001");
        app.sendBroadcast(referrer);
        // Running the main looper delivers the queued broadcast before the assertions read the
        // settings.
        ShadowLooper.idleMainLooper();
        // "2006100001" is split after four characters: "2006" is stored as the referrer path and
        // "100001" as the recommender code.
        assertEquals("2006", AppSettings.getReferrerPath(app));
        assertEquals("100001", AppSettings.getRecommenderCd(app));
        assertEquals(1, referrerEvents());

        app.sendBroadcast(referrer);
        ShadowLooper.idleMainLooper();
        // Sending the same referrer again adds no new tracking event, so the count stays at 1.
        assertEquals(1, referrerEvents());
    }

    @Test
    public void configBroadcastTurnsOnLogTestServerAndLocale() {
        boolean logging = AppLog.enabled;
        try {
            app.sendBroadcast(new Intent("net.dalnebex.tinhvan.mola.app.config")
                    .putExtra("log", true).putExtra("testServer", true).putExtra("forceLocaleTh", true));
            ShadowLooper.idleMainLooper();
            // The receiver's toast lists the settings it applied, which is how the test-server
            // flag is checked here.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("testServer = true"));
            assertTrue(AppLog.enabled);
            assertEquals("vi", AdPocketPrefs.getLocale(app));

            TestHost.backend();
            TestHost.signPackage();
            // Building MainActivity needs the backend running and the package signed; its toast
            // shows that the test-server flag was read at startup.
            Robolectric.buildActivity(MainActivity.class).create();
            assertTrue(ShadowToast.showedToast("connected to test server"));

            // A config broadcast under the other action name with no extras turns the test server
            // back off and sets the locale to "ko".
            app.sendBroadcast(new Intent("net.dalnebex.adpocket.app.config"));
            ShadowLooper.idleMainLooper();
            assertFalse(AppSettings.isTestServer(app));
            assertEquals("ko", AdPocketPrefs.getLocale(app));
        } finally {
            AppLog.enabled = logging;
        }
    }
}
