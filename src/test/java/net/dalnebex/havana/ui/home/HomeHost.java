/*
 * Helpers the home tests share: they reset the shared backend, write a member's credentials into
 * the app prefs, build the launcher and wait for what it starts, then build HomeActivity from that
 * intent. Waiting advances the paused main looper and sleeps the test thread in turn, so the app's
 * background work gets real time to post its results. The expected order is login, then openHome
 * with the intent it returns.
 */
package net.dalnebex.havana.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the home screens: a member's login from the launcher and screenshots. */
final class HomeHost {
    private HomeHost() {
    }

    static Backend backend() {
        return TestHost.backend();
    }

    /** Lets the main looper and the app's worker threads run for about ms milliseconds. */
    static void idle(int ms) throws InterruptedException {
        // Each step advances the looper 100 ms and sleeps 20 ms of real time; whole steps only, so
        // 250 gives two steps and anything under 100 gives none.
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next activity that activity starts, waiting up to 10 s for it. */
    static Intent next(Activity activity) throws InterruptedException {
        // 100 tries of idle(100) give about 10 s of looper time; getNextStartedActivity removes
        // the intent it returns, so each call sees only later starts.
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("nothing started by " + activity);
    }

    /** A member on the server whose credentials are stored, as a sign-up leaves them. */
    static void saveMember(String email) {
        backend().createAccount(email, "secret1", "email", "Tester");
        // The stored password is the SHA-256 hash of the plain one the backend account was created
        // with.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdPocketPrefs.prefsName, 0).edit()
                .putString("EMAIL", email).putString("PASSWORD", AdPocketPrefs.sha256("secret1")).commit();
    }

    static Activity launch() {
        TestHost.signPackage();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs a new member in from the launcher; returns the intent it opens Home with. */
    static Intent login(String email) throws InterruptedException {
        backend().reset();
        saveMember(email);
        return next(launch());
    }

    static HomeActivity openHome(Intent intent) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Two seconds let Home's loads finish before callers assert on its views.
        idle(2000);
        return home;
    }

    /** Draws the activity's window, frame by frame so pagers settle, into target/screenshots. */
    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must already be measured;
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
        TestHost.screenshot(activity, name);
    }

    /** The texts a dialog shows, one a line. */
    static String texts(Dialog dialog) {
        return TestHost.texts(dialog.getWindow().getDecorView());
    }
}
