/*
 * A long-running foreground Android service that fetches ad item lists from a server, reports ad
 * events for single items, and schedules follow-up checks. Remote clients bind to get a single
 * stub, and results reach them through the callbacks list. In-process local broadcasts and start
 * intents lead into the package-private methods, which send signed requests through
 * RequestInfoManager and update the shared AdItemStore singleton and AdPocketPrefs. Checks that
 * must happen later run as AlarmManager broadcasts to AlarmReceiver or as cpeTask on a background
 * looper. onCreate must run before any of this, because it creates cpeHandler and registers the
 * receivers.
 */
package net.dalnebex.havana.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.ColorNotificationBuilder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sdk.core.common.util.AppLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdState;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.aidl.RemoteServiceCallback;
import net.dalnebex.havana.aidl.RemoteServiceStub;
import net.dalnebex.havana.receiver.AlarmReceiver;
import net.dalnebex.havana.receiver.ScreenReceiver;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestAdClickInfo;
import net.dalnebex.havanacore.request.RequestAdItemListInfo;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestUndefinedItemClickInfo;
import net.dalnebex.havanacore.response.ErrorCode;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

/**
 * Helper objects built here (binder stub, cpe task, UI handler, action receiver, request
 * callbacks) are each given a reference to this service. The package-private final methods do not
 * check that onCreate has run, yet handleAdCommand posts to cpeHandler, which only onCreate
 * assigns.
 */
public class AdpocketManagerService extends Service {
    /**
     * Uptime in ms of the last ad-list request. Starting at -10000 lets the first checkAdItems
     * pass the 5000 ms throttle at once: at uptime 2000, 2000 - (-10000) = 12000, which is above
     * 5000.
     */
    private long lastRequestTime = -10000;

    /**
     * Set true in onCreate and false at the end of onDestroy; being static, it describes the
     * process rather than one instance.
     */
    public static boolean running = false;
    /**
     * Action names for LocalBroadcastManager intents. onStartCommand also uses
     * actionAdInstallTimeFinished and actionCpeCheckNotification as string-extra keys.
     */
    public static String actionRequestAdItem = "ACTION_REQUEST_ADITEM";
    public static String actionRequestImpressAdItem = "ACTION_REQUEST_IMPRESS_ADITEM";
    public static String actionRequestSkipAdItem = "ACTION_REQUEST_SKIP_ADITEM";
    public static String actionAdClickNotification = "ACTION_AD_CLICK_NOTIFICATION";
    public static String actionRequestCancelAdItem = "ACTION_REQUEST_CANCEL_ADITEM";
    public static String actionAdVideoPlayedNotification = "ACTION_AD_VIDEOPLAYED_NOTIFICATION";
    public static String actionAdInstallNotification = "ACTION_AD_INSTALL_NOTIFICATION";
    public static String actionAdInstallTimeFinished = "ACTION_AD_INSTALL_TIME_FINISHED";
    public static String actionCpeCheckNotification = "ACTION_CPE_CHECK_NOTIFICATION";
    public static String actionCpaCheckNotification = "ACTION_CPA_CHECK_NOTIFICATION";
    public static String actionUndefinedItemImpressNotification = "ACTION_UNDEFINED_ITEM_IMPRESS_NOTIFICATION";
    public static String actionUndefinedItemSkipNotification = "ACTION_UNDEFINED_ITEM_SKIP_NOTIFICATION";
    public static String actionUndefinedItemClickNotification = "ACTION_UNDEFINED_ITEM_CLICK_NOTIFICATION";
    /**
     * Receives the filtered local action broadcasts and is unregistered in onDestroy.
     */
    private ServiceActionReceiver adReceiver;

    /**
     * Repeating cpe alarm and its PendingIntent, both assigned only on the cpe branch of
     * onStartCommand.
     */
    PendingIntent alarmIntent;
    AlarmManager alarmManager;
    Gson gson;

    private ScreenReceiver screenReceiver;

    /**
     * Handler on the CpeHandlerThread looper, assigned in startCpeHandlerThread. cpeTask is posted
     * here, so it runs off the main thread.
     */
    Handler cpeHandler;

    /**
     * Remote clients to notify. Every broadcast method must pair beginBroadcast with
     * finishBroadcast, because RemoteCallbackList allows only one broadcast at a time.
     */
    final RemoteCallbackList<RemoteServiceCallback> callbacks = new RemoteCallbackList<RemoteServiceCallback>();
    /**
     * Field initializers run when the object is constructed, before onCreate, so onBind returns
     * this same stub to every client.
     */
    RemoteServiceStub binder = new ServiceCallbackStub(this);
    Runnable cpeTask = new CpeCheckTask(this);
    /**
     * Gets message 1 from deleteNotViewedAds, and message 5 with an iserial in its data from
     * onStartCommand.
     */
    Handler uiHandler = new ServiceMessageHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logDebug("AdpocketManagerService onCreate  ");

        // Foreground status with notification 42 comes before the receivers that can trigger work
        // are registered.
        startForegroundNotice();
        running = true;
        gson = new Gson();
        // Creates cpeHandler, which handleAdCommand posts to on the cpe path.
        startCpeHandlerThread();

        screenReceiver = new ScreenReceiver();
        adReceiver = new ServiceActionReceiver(this);
        // SCREEN_OFF is delivered only to receivers registered at runtime, so it is registered
        // here with the system and not through the local manager.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

        // Only these actions reach adReceiver. Because it is registered with
        // LocalBroadcastManager, only broadcasts sent inside this process are delivered.
        IntentFilter adfilter = new IntentFilter();
        adfilter.addAction(actionAdVideoPlayedNotification);
        adfilter.addAction(actionAdClickNotification);

        adfilter.addAction(actionAdInstallNotification);
        adfilter.addAction(actionAdInstallTimeFinished);
        adfilter.addAction(actionRequestCancelAdItem);
        adfilter.addAction(actionRequestSkipAdItem);
        adfilter.addAction(actionRequestImpressAdItem);
        adfilter.addAction(actionCpeCheckNotification);
        adfilter.addAction(actionRequestAdItem);
        adfilter.addAction(actionUndefinedItemClickNotification);
        adfilter.addAction(actionUndefinedItemImpressNotification);
        adfilter.addAction(actionUndefinedItemSkipNotification);

        registerReceiver(screenReceiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, adfilter);
    }

    @Override
    public void onDestroy() {

        // These null checks guard against onCreate having stopped before the receivers were
        // created.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        if (adReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
        // Quitting the looper ends CpeHandlerThread, and any cpeTask still queued on it is
        // dropped.
        cpeHandler.getLooper().quit();

        // Asks the system to start this same service again, so a destroyed instance is followed by
        // a new onCreate. running is cleared only after that request.
        this.startService(new Intent(this, this.getClass()));
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logDebug("AdpocketManagerService onStartCommand  ");
        // intent is null when the system recreates the service after a kill, as START_STICKY
        // allows. Such a restart does nothing here beyond onCreate.
        if (intent != null) {
            AppLog.logDebug("onStartCommand  " + intent.getStringExtra("ACTION_REQUEST_MOVIE_DOWNLOAD"));

            // Branches are chosen by extra key: any non-null string stored under the action name
            // selects the branch, and its value is ignored.
            if (intent.getStringExtra(actionAdInstallTimeFinished) != null) {
                Message message = uiHandler.obtainMessage(5);
                message.getData().putString("iserial", intent.getStringExtra("iserial"));
                uiHandler.sendMessage(message);
            } else if (intent.getStringExtra(actionCpeCheckNotification) != null) {
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                Intent alarmI = new Intent(this, AlarmReceiver.class);
                alarmI.putExtra("type", "cpe");
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier cpe PendingIntent,
                // and cancel clears the previous alarm. A new request therefore replaces the
                // repeating alarm instead of adding a second one. The alarm starts now, repeats
                // every 1000 ms of elapsed realtime (which counts sleep), and wakes the device.
                alarmIntent = PendingIntent.getBroadcast(this, 0, alarmI, PendingIntent.FLAG_CANCEL_CURRENT);

                long cpeTimer = SystemClock.elapsedRealtime();
                if (alarmManager != null) {
                    alarmManager.cancel(alarmIntent);
                }
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, cpeTimer, 1000, alarmIntent);

            }

        }

        // After the process is killed, the system recreates the service and calls onStartCommand
        // with a null intent.
        return START_STICKY;
    }

    /**
     * The cpe task first runs 1000 ms after creation, on this background looper rather than the
     * main thread. The looper is quit in onDestroy.
     */
    private void startCpeHandlerThread() {
        HandlerThread handlerThread = new HandlerThread("CpeHandlerThread");
        handlerThread.start();
        // A Runnable posted with postDelayed, such as cpeTask, runs directly and does not go
        // through this Handler.Callback.
        NoOpHandlerCallback callback = new NoOpHandlerCallback(this);
        cpeHandler = new Handler(handlerThread.getLooper(), callback);
        cpeHandler.postDelayed(cpeTask, 1000);
    }

    /**
     * Shows ongoing notification 42 at minimum priority. Tapping it opens MainActivity the way the
     * launcher would, reusing an existing task when one exists.
     */
    private void startForegroundNotice() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent noticePendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder = buildNotification(noticePendingIntent, getString(R.string.notibar_desc), false, Notification.PRIORITY_MIN);
        Notification noti = builder.build();

        startForeground(42, noti);
    }

    /**
     * Shorthand that uses PRIORITY_DEFAULT.
     */
    private NotificationCompat.Builder buildNotification(PendingIntent notiIntent, String message, boolean allowDelete) {
        return buildNotification(notiIntent, message, allowDelete, Notification.PRIORITY_DEFAULT);
    }

    /**
     * allowDelete maps to setAutoCancel, so true means a tap dismisses the notification. Every
     * notification built here uses the default notification sound, has the app name as its title,
     * and shows message as both text and ticker.
     */
    private NotificationCompat.Builder buildNotification(PendingIntent notiIntent, String message, boolean allowDelete, int priority) {
        Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new ColorNotificationBuilder(this)
                        .setSmallIcon(R.drawable.ic_stat_logo)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setTicker(message)
                        .setAutoCancel(allowDelete)
                        .setSound(notiSound)
                        .setPriority(priority)
                        .setContentIntent(notiIntent);
        return builder;
    }

    /**
     * Requests a new list only when more than 5000 ms of uptime have passed since the last request
     * and the store holds no NOT_VIEWED item. Example: last request at 20000 and now 23000 gives
     * an interval of 3000, so nothing is sent even if the store is empty.
     */
    final void checkAdItems() {
        AppLog.logDebugWithCode(0, "requestAdItemCheck interval = " + (SystemClock.uptimeMillis() - lastRequestTime) + ", login = " + AdPocketPrefs.isLoggedIn(this) + ", needsFillAdItems = " + AdItemStore.getInstance(this).needsFillAdItems());
        if (SystemClock.uptimeMillis() - lastRequestTime > 5000 &&
                AdItemStore.getInstance(this).getNotViewedCount() == 0) {
            requestAdItems();
        }
    }

    private void requestAdItems() {
        // Stamped before sending, so the throttle counts from the attempt itself. An attempt that
        // fails for lack of a user code also delays the next one by 5000 ms.
        lastRequestTime = SystemClock.uptimeMillis();
        RequestAdItemListInfo rai = new RequestAdItemListInfo();
        rai.setIp(AdPocketPrefs.getLocalIpAddress());
        rai.setDevice_model(AdPocketPrefs.getModel());
        rai.setOs(AdPocketPrefs.getOsVersion());
        rai.setApp_version(AdPocketPrefs.getVersionName(this));
        rai.setUser_cd(AdPocketPrefs.getUserCd(this));
        rai.setUdid(AdPocketPrefs.getShortCode(this));
        rai.setAdid(AdPocketPrefs.getAdid(this));
        rai.setLocale(AdPocketPrefs.getLocale(this));
        // Method "screen" and a timestamp signed by HavanaHelper.signString go with the device and
        // profile fields.
        rai.setMethod("screen");
        String timestamp = HavanaHelper.getServerTimestamp(this);
        rai.setT(timestamp);
        rai.setH(HavanaHelper.signString(timestamp));
        rai.setCarrier(AdPocketPrefs.getCarrierName(this));
        rai.setSex(AdPocketPrefs.getGender(this));
        rai.setAge(AdPocketPrefs.getAge(this));
        rai.setRegion(AdPocketPrefs.getRegion(this));
        rai.setInterest(AdPocketPrefs.getInterest(this));
        rai.setMarital_status(AdPocketPrefs.getMaritalStatus(this));

        // The request is sent only with a non-empty user code, using the URL the request object
        // supplies, and AdItemListCallback receives the reply.
        if (rai.getUser_cd() != null && !rai.getUser_cd().isEmpty()) {
            RequestInfoManager rim = new RequestInfoManager();
            rim.setListener(new AdItemListCallback(this));
            rim.setUrl(rai.getUrl(), false);
            rim.start(rai);
        } else {
            AppLog.logDebugWithCode(0, "requestGetAdItems errorMsg = user cd is empty, errorCode = -10008");

            try {
                binder.notifyAdItemsFailed(ErrorCode.LOCAL_ERR_EMPTY_USER_CD_EXCEPTION, "user cd is empty");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies every registered client through onAdItemsLoaded.
     */
    final void broadcastAdItemsUpdated() {
        int N = callbacks.beginBroadcast();
        // A RemoteException from one client is logged and the loop goes on, so a dead client does
        // not stop the others from being notified.
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i).onAdItemsLoaded();
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing
                // the dead object for us.
                e.printStackTrace();
            }
        }
        // This must run after every beginBroadcast, even with zero clients, or the next
        // beginBroadcast throws IllegalStateException.
        callbacks.finishBroadcast();
    }

    /**
     * Same loop as broadcastAdItemsUpdated, but it calls onAdItemsRemoved on each client.
     */
    final void broadcastRefresh() {
        int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i).onAdItemsRemoved();
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing
                // the dead object for us.
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Passes errorCode and errorMessage unchanged to each client's onAdItemsFailed.
     */
    final void broadcastError(int errorCode, String errorMessage) {
        int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i).onAdItemsFailed(errorCode, errorMessage);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing
                // the dead object for us.
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Passes errorCode and errorMessage unchanged to each client's onUpdateRequired.
     */
    final void broadcastUpdateRequired(int errorCode, String errorMessage) {
        int N = callbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                callbacks.getBroadcastItem(i).onUpdateRequired(errorCode, errorMessage);
            } catch (RemoteException e) {
                // The RemoteCallbackList will take care of removing
                // the dead object for us.
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Sends a signed undefined-item event built from the given fields. ActionRequestCallback
     * receives the reply together with method.
     */
    final void requestUndefinedItemClick(String ip, String device_model, String os, String app_version, String user_cd, String udid, String adid, String locale, String type, String method, String direction, String iserial, String cost) {
        RequestUndefinedItemClickInfo rai = new RequestUndefinedItemClickInfo();
        rai.setIp(ip);
        rai.setDevice_model(device_model);
        rai.setOs(os);
        rai.setApp_version(app_version);
        rai.setUser_cd(user_cd);
        rai.setUdid(udid);
        rai.setAdid(adid);
        rai.setLocale(locale);
        rai.setType(type);
        rai.setMethod(method);
        rai.setDirection(direction);
        rai.setIserial(iserial);
        String timestamp = HavanaHelper.getServerTimestamp(this);
        rai.setT(timestamp);
        rai.setH(HavanaHelper.signString(timestamp));

        if (rai.getUser_cd() != null && !rai.getUser_cd().isEmpty()) {
            RequestInfoManager rim = new RequestInfoManager();
            rim.setListener(new ActionRequestCallback(this, method));
            rim.setUrl(rai.getUrl(), false);
            rim.start(rai);
        } else {
            AppLog.logDebugWithCode(0, "requestUndefinedItemClickNotification errorMsg = user cd is empty, errorCode = -10008");

            // With no user code, a click or skip deletes every stored item still NOT_VIEWED.
            if (method.equals("click") || method.equals("skip")) {
                deleteNotViewedAds();
            }
        }
    }

    /**
     * Sends a signed ad event, such as "complete" or "confirm", for one iserial.
     * DelayedCompletionCallback keeps type, method, cost, iserial and isLockScreen to handle the
     * reply.
     */
    final void requestAdClick(String ip, String device_model, String os, String app_version, String user_cd, String udid, String adid, String locale, String type, String method, String direction, String iserial, String cost, boolean isLockScreen) {
        RequestAdClickInfo rai = new RequestAdClickInfo();
        rai.setIp(ip);
        rai.setDevice_model(device_model);
        rai.setOs(os);
        rai.setApp_version(app_version);
        rai.setUser_cd(user_cd);
        rai.setUdid(udid);
        rai.setAdid(adid);
        rai.setLocale(locale);
        rai.setType(type);
        rai.setMethod(method);
        rai.setDirection(direction);
        rai.setIserial(iserial);
        String timestamp = HavanaHelper.getServerTimestamp(this);
        rai.setT(timestamp);
        rai.setH(HavanaHelper.signString(timestamp));
        AppLog.logRootInfo(method + ":" + direction);
        if (rai.getUser_cd() != null && !rai.getUser_cd().isEmpty()) {
            RequestInfoManager rim = new RequestInfoManager();
            rim.setListener(new DelayedCompletionCallback(this, type, method, cost, iserial, isLockScreen));
            rim.setUrl(rai.getUrl(), false);
            rim.start(rai);
        } else {
            AppLog.logDebugWithCode(0, "requestAdClickNotification errorMsg = user cd is empty, errorCode = -10008");

            // With no user code nothing is sent, and the store is cleaned locally: "complete"
            // removes only this iserial, "skip" removes every NOT_VIEWED item, and "confirm"
            // leaves the store as it is.
            if (method.equals("complete")) {
                AdItemStore.getInstance(this).deleteBySerial(iserial);
            } else if (method.equals("skip")) {
                deleteNotViewedAds();
            }
        }
    }

    /**
     * Notifies only when notifications are enabled in AppSettings, cost is a positive integer
     * string, and method is "complete". Example: "50" passes, while "0", "" and null are skipped;
     * the && stops before parseInt for null or empty. A non-integer such as "5.0" makes parseInt
     * throw NumberFormatException out of this method.
     */
    final void showEarnNotification(String cost, String method) {
        AppLog.logErrorMessage("requestAndroidNotification cost = " + cost + ", method = " + method);
        if (AppSettings.isNotificationEnabled(this) == true && cost != null && cost.length() > 0 && Integer.parseInt(cost) > 0) {

            //-----------------notification of earnning money----------------------
            if (method.equals("complete")) {
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancelling and then notifying with the same id -4095 keeps a single earnings
                // notification, which each new one replaces.
                nm.cancel(-4095);

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                PendingIntent notiIntent = PendingIntent.getActivity(this, 0, intent, 0);
                // Passing true makes this notification dismiss on tap, and cost is the format
                // argument of earn_compelete_noti.
                NotificationCompat.Builder noteBuilder = buildNotification(notiIntent, String.format(getString(R.string.earn_compelete_noti), cost), true);
                Notification earnNotification = noteBuilder.build();
                nm.notify(-4095, earnNotification);
            }

            //--------- end notification of earnning money------------------------
        }
    }

    /**
     * Dispatches an ad action from intent extras. Nothing happens unless type, iserial, main_cost
     * and sub_cost are all non-empty and default_ad is false; getBoolean gives false when the key
     * is absent. Apart from checkapp, direction "main" reports with main_cost, "sub" reports with
     * sub_cost, and any other direction sends nothing.
     */
    final void handleAdCommand(Bundle extras) {
        String type = extras.getString("type");
        String iserial = extras.getString("iserial");
        String mainCost = extras.getString("main_cost");
        String subCost = extras.getString("sub_cost");
        String packageName = extras.getString("package_name");
        String direction = extras.getString("direction");
        String conversionTime = extras.getString("wait_conversion");
        Boolean isLockScreen = extras.getBoolean("is_lockscreen");
        Boolean defaultItem = extras.getBoolean("default_ad");

        if (!TextUtils.isEmpty(type) &&
                !TextUtils.isEmpty(iserial) &&
                !TextUtils.isEmpty(mainCost) &&
                !TextUtils.isEmpty(subCost) &&
                defaultItem == false) {
            // These types finish at once, so both directions report "complete".
            if (type.equals("cpm") || type.equals("cpc") || type.equals("content")) {
                if (direction.contentEquals("main")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, mainCost, isLockScreen);
                } else if (direction.contentEquals("sub")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, subCost, isLockScreen);
                }
            } else if (type.equals("cpi")) {
                if (direction.contentEquals("main")) {
                    // For cpi main, a one-shot AlarmReceiver broadcast of type "cpi" carries the
                    // iserial. The item then moves to REQUEST_INSTALL and a "confirm" event is
                    // sent.
                    Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                    alarmIntent.putExtra("type", "cpi");
                    alarmIntent.putExtra("iserial", iserial);
                    // A request code taken from the current time cast to int keeps each cpi
                    // PendingIntent distinct, so a second install wait does not replace the first.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), alarmIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // The default wait is 30 minutes (1,800,000 ms), and wait_conversion in
                    // seconds overrides it: "600" gives 600,000 ms. A missing or non-numeric value
                    // makes parseInt throw NumberFormatException, which is caught, so the default
                    // stays.
                    int start = 1000 * 60 * 30;
                    try {
                        start = Integer.parseInt(conversionTime) * 1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // RTC_WAKEUP counts in wall-clock time and wakes the device when the wait
                    // ends.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + start, pendingIntent);

                    AdItemStore.getInstance(this).updateStateBySerial(iserial, AdState.REQUEST_INSTALL);
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "confirm", direction, iserial, mainCost, isLockScreen);
                } else if (direction.contentEquals("sub")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, subCost, isLockScreen);
                }
            } else if (type.equals("cpe")) {
                if (direction.contentEquals("main")) {
                    // For cpe main, the item is marked REQUEST_EXECUTION, a "confirm" event is
                    // sent, and the item's package is then recorded in the cpe list kept in
                    // AdPocketPrefs.
                    AdItemStore.getInstance(this).updateStateBySerial(iserial, AdState.REQUEST_EXECUTION);
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "confirm", direction, iserial, mainCost, isLockScreen);
                    ResponseAdItemInfo adItemInfo = AdItemStore.getInstance(this).getAdItemBySerial(iserial);
                    if (adItemInfo != null) {
                        ArrayList<String> list = AdPocketPrefs.getCpeList(this);
                        // Replaces an earlier entry for the same package, which is the first field
                        // before "::". The break is needed because going on after removing inside
                        // a for-each would throw ConcurrentModificationException.
                        for (String s : list) {
                            String[] item = s.split("::");
                            String itemPackage = item[0];
                            if (itemPackage.contentEquals(adItemInfo.getPackage_name())) {
                                list.remove(s);
                                break;
                            }
                        }

                        // entry format: package::timeMillis::iserial::cost::waitConversion
                        list.add(adItemInfo.getPackage_name() + "::" + Calendar.getInstance().getTimeInMillis() + "::" + adItemInfo.getIserial() + "::" + mainCost + "::" + adItemInfo.getWait_conversion());
                        AdPocketPrefs.setCpeList(this, list);
                        // Once the list is saved, cpeTask runs 1000 ms later on the cpe thread.
                        cpeHandler.postDelayed(cpeTask, 1000);
                    }
                } else if (direction.contentEquals("sub")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, subCost, isLockScreen);
                }
            } else if (type.equals("cpa")) {
                if (direction.contentEquals("main")) {
                    // cpa, cpv and cpy follow the cpe pattern without the list: main sets its
                    // pending state (REQUEST_ACTION or REQUEST_VIDEO_PLAY) and sends "confirm",
                    // while sub sends "complete".
                    AdItemStore.getInstance(this).updateStateBySerial(iserial, AdState.REQUEST_ACTION);
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "confirm", direction, iserial, mainCost, isLockScreen);
                } else if (direction.contentEquals("sub")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, subCost, isLockScreen);
                }
            } else if (type.equals("cpv") || type.equals("cpy")) {
                if (direction.contentEquals("main")) {
                    AdItemStore.getInstance(this).updateStateBySerial(iserial, AdState.REQUEST_VIDEO_PLAY);
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "confirm", direction, iserial, mainCost, isLockScreen);
                } else if (direction.contentEquals("sub")) {
                    requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                            AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                            AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                            AdPocketPrefs.getLocale(this), type, "complete", direction, iserial, subCost, isLockScreen);
                }
            } else if (type.equals("checkapp")) {
                // checkapp looks for package_name among installed applications, including those
                // GET_UNINSTALLED_PACKAGES adds (removed but with data kept). A match sends
                // "complete" and no match sends "confirm", always with direction "main" and
                // main_cost.
                boolean installed = false;
                if (packageName != null) {
                    final PackageManager pm = getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    for (ApplicationInfo packageInfo : packages) {
                        if (packageInfo.packageName.equals(packageName)) {
                            installed = true;
                            break;
                        }
                    }
                    if (installed) {
                        requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                                AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                                AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                                AdPocketPrefs.getLocale(this), type, "complete", "main", iserial, mainCost, isLockScreen);
                    } else {
                        requestAdClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                                AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                                AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                                AdPocketPrefs.getLocale(this), type, "confirm", "main", iserial, mainCost, isLockScreen);
                    }
                }
                // The item is deleted whatever the result, including when package_name is null and
                // no request was sent.
                AdItemStore.getInstance(this).deleteBySerial(iserial);
            }
        }
    }

    /**
     * Reports a "click" on an undefined item when type and iserial are non-empty. direction may be
     * null and is passed through as it is, and cost is always empty.
     */
    final void handleClickIntent(Bundle extras) {
        String type = extras.getString("type");
        String iserial = extras.getString("iserial");
        String direction = extras.getString("direction");
        if (!TextUtils.isEmpty(type) &&
                !TextUtils.isEmpty(iserial)
                ) {
            requestUndefinedItemClick(AdPocketPrefs.getLocalIpAddress(), AdPocketPrefs.getModel(),
                    AdPocketPrefs.getOsVersion(), AdPocketPrefs.getVersionName(this),
                    AdPocketPrefs.getUserCd(this), AdPocketPrefs.getShortCode(this), AdPocketPrefs.getAdid(this),
                    AdPocketPrefs.getLocale(this), type, "click", direction, iserial, "");
        }
    }

    /**
     * Removes every item matching both package and type, then calls notifyAdItemsRemoved on the binder.
     */
    final void updateAdItemStatus(String packageName, String type) {
        AdItemStore.getInstance(this).deleteByPackageAndType(packageName, type);
        try {
            binder.notifyAdItemsRemoved();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every stored item still NOT_VIEWED, then posts message 1 to the UI handler.
     */
    final void deleteNotViewedAds() {
        AdItemStore.getInstance(this).deleteByState(AdState.NOT_VIEWED);
        uiHandler.sendEmptyMessage(1);
    }

}
