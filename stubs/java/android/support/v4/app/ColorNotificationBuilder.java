// Stand-in for the setColor(int) that support-v4 19.1.0's NotificationCompat.Builder lacks: the real builder, the colour put on the built notification.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class ColorNotificationBuilder extends NotificationCompat.Builder {
    private Integer color;

    public ColorNotificationBuilder(Context context) {
        super(context);
    }

    @Override
    public ColorNotificationBuilder setSmallIcon(int icon) {
        super.setSmallIcon(icon);
        return this;
    }

    public ColorNotificationBuilder setColor(int argb) {
        color = argb;
        return this;
    }

    @Override
    public Notification build() {
        Notification notification = super.build();
        if (color != null) {
            notification.color = color;
        }
        return notification;
    }
}
