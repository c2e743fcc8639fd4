// Stand-in for support-v4's NotificationCompat.Builder under its obfuscated name (android.support.v4.app.cb): hands on to the real builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class cb extends NotificationCompat.Builder {
    private Integer color;

    public cb(Context context) {
        super(context);
    }

    /** setSmallIcon */
    public cb a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** setPriority */
    public cb b(int priority) {
        setPriority(priority);
        return this;
    }

    /** setColor: support-v4 19.1.0 has no setter for it, so it is put on the built notification. */
    public cb c(int argb) {
        color = argb;
        return this;
    }

    /** setContentTitle */
    public cb a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText */
    public cb b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setTicker */
    public cb c(CharSequence ticker) {
        setTicker(ticker);
        return this;
    }

    /** setAutoCancel */
    public cb a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setSound */
    public cb a(Uri sound) {
        setSound(sound);
        return this;
    }

    /** setContentIntent */
    public cb a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** build */
    public Notification a() {
        Notification notification = build();
        if (color != null) {
            notification.color = color;
        }
        return notification;
    }
}
