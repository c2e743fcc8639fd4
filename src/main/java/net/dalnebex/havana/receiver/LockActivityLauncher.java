/*
 * Runs after a screen event to bring up LockActivity as a new task that is kept out of recents. It
 * checks the top task's activity first, so a lock screen already on top is not stacked again. It
 * does nothing while the lock is suppressed in AppSettings.
 */
package net.dalnebex.havana.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.ui.lock.LockActivity;

class LockActivityLauncher implements Runnable {

    final ScreenReceiver receiver;
    final Context context;

    LockActivityLauncher(ScreenReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the topmost task is requested, and an empty or null list skips the launch.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName topActivity = runningTaskInfo.topActivity;
            boolean suppressed = AppSettings.isLockSuppressed(context);
            if (!topActivity.getClassName().contentEquals(LockActivity.class.getName()) && !suppressed) {
                final Intent lockActivity = new Intent(context, LockActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an
                // activity.
                lockActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockActivity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(lockActivity);
            }
        }
    }
}
