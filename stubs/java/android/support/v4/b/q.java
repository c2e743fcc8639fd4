// Stand-in for support-v4's LocalBroadcastManager under its obfuscated name (android.support.v4.b.q): sends through the one real LocalBroadcastManager instance.
package android.support.v4.b;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class q {
    private final LocalBroadcastManager manager;

    private q(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static q a(Context context) {
        return new q(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast */
    public boolean a(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
