/*
 * Boots the shared test backend, gives the package a signing certificate, then finds the app's
 * launcher activity through the package manager and builds it under Robolectric. The main looper
 * is idled for a while, and each activity the current one starts is then built in turn, so the
 * printout shows the screen the app finally settles on. The visible view tree is printed with ids
 * and texts, and the window is drawn to a PNG through TestHost.screenshot.
 */
package net.dalnebex.havana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part under Robolectric. Starts the backend stand-in, launches the launcher
 * activity, lets it run, prints the screen it reaches and writes target/screenshots/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestHost.backend();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.signPackage();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher match; a manifest with no launcher activity makes this
        // throw IndexOutOfBoundsException.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifty rounds of 100 ms of looper time plus a 20 ms real sleep give background threads
        // time to post back: about 5 s of simulated time and at least 1 s of wall time.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Intent next;
        // Follows the chain of started activities and stops at one that starts nothing, or at an
        // implicit intent with no component, which cannot be built by class name.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("=== " + activity.getClass().getName());
        dump(root, "");
        TestHost.screenshot(activity, "start");
        System.out.println("=== screenshot: target/screenshots/start.png");
    }

    private static void dump(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (NO_ID is -1) or without resources get no id part.
        String id = view.getId() > 0 && view.getResources() != null ? " #" + name(view) : "";
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
