// Stand-in support (no outside counterpart): hands a sign-in or share result to the calling activity's onActivityResult, as the SDKs' own screens would.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityResults {

    private ActivityResults() {
    }

    /**
     * Posts the result on the main looper; the activity receives it in onActivityResult with the
     * request code it was started for, like a result from a finished screen.
     */
    public static void deliver(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A result for a destroyed instance is dropped here, whereas Android hands a
                // pending result to the recreated instance and calls onActivityResult just before
                // onResume, not whenever this post runs.
                if (activity.isDestroyed()) {
                    Log.w("StandIn", "result " + requestCode + " dropped: activity destroyed");
                    return;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
