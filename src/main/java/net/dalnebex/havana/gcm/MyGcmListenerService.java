/*
 * Turns each incoming GCM message into a single high-priority notification whose tap target
 * depends on the url field. onMessageReceived reads the bundle, logs it, and passes message, url,
 * type and point to showNotification. showNotification picks one of the build*Intent helpers by
 * url prefix. A bugreport url is handled differently: it merges and sends a bug report right away
 * and shows nothing. Every notification uses the same ID, so a new one replaces the previous one.
 */
package net.dalnebex.havana.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.ColorNotificationBuilder;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.bugreport.BugReporter;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.tinhvan.mola.R;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Opens HomeActivity in a fresh task and passes the whole url as the APP_SCHEME extra.
     * FLAG_UPDATE_CURRENT makes an already existing matching pending intent carry the latest extra
     * instead of the old one.
     */
    private PendingIntent buildHomeIntent(String url){
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("APP_SCHEME", url);
        return PendingIntent.getActivity(this, 0 /* request code */,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void showNotification(String message, String url, String type, String point) {
        // url
        PendingIntent pendingIntent = null;
        // Prefixes are checked in order, so the first match wins; an empty url matches none of
        // them and falls through to the MainActivity case.
        if(url.startsWith("http")){
            pendingIntent = buildBrowserIntent(url);
        }else if(url.startsWith("bugreport")){
            String reportUrl = "";
            String reportFilePath = "";
            BugReporter reporter = new BugReporter();
            try {
                // The report address is everything after the first '='. With no '=', indexOf gives
                // -1, so the whole url is used; for example bugreport?u=abc gives abc.
                reportUrl = url.substring(url.indexOf("=")+1);
                reportFilePath = reporter.mergeBugReportFiles(this, reportUrl);
                reporter.sendBugReport(this, reportFilePath, reportUrl);
            } catch (Exception e) {
                // A failure in merging or sending is reported through the same reporter, with
                // whichever path and address were set before the failure.
                reporter.sendBugReportWithError(this, reportFilePath, reportUrl, e);
            }
            // No notification is shown for a bug report request.
            return;
        }else if(url.startsWith("market://")){
            pendingIntent = buildMarketIntent(url);
        }else if(url.startsWith("home") || url.startsWith("offerwall")
                || url.startsWith("store") || url.startsWith("settings")
                || url.startsWith("invite") || url.startsWith("targeting")){
            pendingIntent = buildHomeIntent(url);
        }else{
            // Any other url opens MainActivity without passing the url along.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // type
        if("recommend".equals(type))
            message = String.format(getString(R.string.friend_invite_noti), point);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new ColorNotificationBuilder(this)
                .setSmallIcon(R.drawable.ic_stat_logo)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(-4095 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Market links are opened by whichever app handles ACTION_VIEW for that url.
     */
    private PendingIntent buildMarketIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        return pendingIntent;
    }

	private PendingIntent buildBrowserIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// EXTRA_APPLICATION_ID tells the browser which app sent the link, so links from this app
		// can reuse the same browser window.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, getApplicationContext().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        return pendingIntent;
	}

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        // Defaulting url to an empty string lets showNotification call startsWith on it when the
        // key is absent.
        String url = data.getString("url", "");
        String type = data.getString("type");
        String point = data.getString("point");
        // recommendee is only logged and is not passed on.
        String recommendee = data.getString("recommendee");

		AppLog.logDebugSubTagged("MyGcmListenerService", "From: " + from);
		AppLog.logDebugSubTagged("MyGcmListenerService", "Message: " + message);
        AppLog.logDebugSubTagged("MyGcmListenerService", "url: " + url);
        AppLog.logDebugSubTagged("MyGcmListenerService", "type: " + type);
        AppLog.logDebugSubTagged("MyGcmListenerService", "point: " + point);
        AppLog.logDebugSubTagged("MyGcmListenerService", "recommendee: " + recommendee);

        //noinspection StatementWithEmptyBody
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // Topic messages and direct messages take the same path to the notification.
        showNotification(message, url, type, point);
    }
}
