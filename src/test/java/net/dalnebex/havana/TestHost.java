package net.dalnebex.havana;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import java.util.ArrayList;
import java.util.List;
import net.dalnebex.backend.Backend;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests and the start: the backend stand-in (one per JVM), a signing
 * certificate for the app's package and the running-task list, which Robolectric leaves empty.
 */
public final class TestHost {
    private static Backend backend;

    private TestHost() {
    }

    /** The backend stand-in (stubs/server), started on first use and shared by every test. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.fromSettings().start();
        }
        return backend;
    }

    /** Gives the app's package a signing certificate, as an installed app has. */
    public static void signPackage() {
        Application app = RuntimeEnvironment.getApplication();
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
            task.baseActivity = task.topActivity;
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }
}
