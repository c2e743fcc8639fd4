/*
 * Prepares the lock screen tests. signIn resets the backend, creates one member, writes its
 * credentials, user code and flags into the app prefs, sets the app state, clears the ad store and
 * returns the application. fetchAds sends the request broadcast to the running ad service and
 * waits until the store holds unviewed ads. openLock builds LockActivity and draws frames so its
 * pagers settle. backend and member are static fields that signIn sets and the tests read, so
 * signIn must come first in every test.
 */
package net.dalnebex.havana.ui.lock;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Account;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.AdPocketPrefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Set-up shared by the lock screen tests: a signed-in member, the ad list and the screen's frames. */
final class LockHost {
    static Backend backend;
    static Account member;

    private LockHost() {
    }

    /** A fresh backend and a signed-in member; the lock screen's tutorial was already seen. */
    static Application signIn() throws Exception {
        TestHost.freshLocalBroadcasts();
        backend = TestHost.backend();
        backend.reset();
        member = backend.createAccount("lock@example.com", "secret", "email", "Lock");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit()
                .putString("EMAIL", member.id).putString("PASSWORD", "secret").commit();
        AdPocketPrefs.setUserCd(app, String.valueOf(member.userCd));
        AdPocketPrefs.setFirstLockscreenAfterLogin(app, false);
        AdpocketApp.setState(2);
        AdItemStore.getInstance(app).deleteAllAdItems();
        // A condition that is already true still runs one 10 ms looper step, so work posted by the
        // calls above gets to run.
        waitFor(() -> true);
        return app;
    }

    /** Asks the bound service for the screen ad list and waits until the store holds it. */
    static void fetchAds(Application app) throws Exception {
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AdpocketManagerService.actionRequestAdItem));
        waitFor(() -> AdItemStore.getInstance(app).getNotViewedCount() > 0);
    }

    static LockActivity openLock() throws Exception {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        frames(activity, 20);
        return activity;
    }

    static LockCenterFragment center(LockActivity activity) {
        return (LockCenterFragment) activity.centerFragment;
    }

    /** Runs the main looper in 10 ms steps until the condition holds, at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time and each try sleeps 20 ms, so at most about 500 tries
        // run, each moving looper time by 10 ms.
        long end = System.currentTimeMillis() + 10000;
        do {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Draws n frames 16 ms apart, so scrolls run (Robolectric draws none by itself). */
    static void frames(LockActivity activity, int n) {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1 when the decor view is not laid out yet, where a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
        // A final idle runs whatever the last frame posted.
        ShadowLooper.idleMainLooper();
    }
}
