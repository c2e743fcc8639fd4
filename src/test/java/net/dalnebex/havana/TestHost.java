/*
 * Shared helpers for the app's Robolectric tests. The backend is started lazily and kept in one
 * static field for the whole JVM, so every test class shares it. Signing, the running-task list
 * and the LocalBroadcastManager reset all work on Robolectric's shadows or through reflection, and
 * each affects only the current test's application. StartApp and ReceiversTest fetch the backend
 * and sign the package before building an activity. The two view helpers draw a window to a file
 * and collect the texts a view tree shows.
 */
package net.dalnebex.havana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.dalnebex.backend.Backend;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests and the start: the backend stand-in (one per JVM), a signing
 * certificate for the app's package and the running-task list, which Robolectric leaves empty.
 */
public final class TestHost {
    /**
     * Null until the first backend() call; after that it is never cleared, so every test shares
     * the same started instance.
     */
    private static Backend backend;

    private TestHost() {
    }

    /** The backend stand-in (stubs/server), started on first use and shared by every test. */
    public static synchronized Backend backend() {
        if (backend == null) {
            // The method is synchronized, so two threads calling it at once cannot start two
            // backends.
            backend = Backend.fromSettings().start();
        }
        return backend;
    }

    /** Gives the app's package a signing certificate, as an installed app has. */
    public static void signPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the signatures on the package info that Robolectric keeps for the app, so the
        // one certificate stays for the rest of the test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
    }

    /** Sets the running tasks, front first, each named by its top activity. */
    public static void setRunningTasks(Class<?>... topActivities) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (Class<?> top : topActivities) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, top);
            // Each task is set up as a single-activity task, so its base and top activity are the
            // same component.
            task.baseActivity = task.topActivity;
            tasks.add(task);
        }
        // The list keeps the order it was given in, so the first class passed becomes the front
        // task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /**
     * support-v4's LocalBroadcastManager is one instance per JVM, bound to the first test's main
     * looper and holding the receivers of every earlier test's service: forgetting it lets this
     * test's service register on a new one.
     */
    public static void freshLocalBroadcasts() throws ReflectiveOperationException {
        // mInstance is the private static field that getInstance fills; setting it to null makes
        // the next getInstance call create a new manager.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below fails and the IOException is rethrown unchecked.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The texts a view and its children show, one a line. */
    public static String texts(View view) {
        // A TextView ends the recursion with its own text and a newline.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The ViewGroup check sits in the loop condition, so a view that is neither a TextView nor
        // a group gives an empty string; unlike StartApp.dump, invisible views are included.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
