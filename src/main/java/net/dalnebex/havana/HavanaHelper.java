/*
 * Static helpers used across the app's screens: they map exceptions and server error codes to
 * local codes and dialogs, format numbers and timestamps, store the lock screen margin, and launch
 * URLs, the store page or a phone call. openUrl is the main routing path. It sends app-scheme
 * links to HomeActivity, tries an installed app for social-site links, rewrites store links and
 * fills user placeholders. It then either stores http links while the keyguard is up or opens them
 * in a preferred browser. The three dialog helpers build a styled MaterialDialog the same way and
 * show it only for a live Activity context, while numberFormat is built lazily once and then
 * reused.
 */
package net.dalnebex.havana;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.provider.Settings;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havana.ui.lock.LockActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ErrorCode;
import net.dalnebex.tinhvan.mola.R;

public class HavanaHelper {
    /**
     * getLockMargin returns 0, not this value, when no margin has been saved.
     */
    public static int defaultLockMargin = 30;

    /**
     * Maps a caught exception to a local error code by its runtime type, checked in this order.
     * Subclasses take their parent's branch, so a java.net.ConnectException, being a
     * SocketException, yields LOCAL_ERR_SOCKET_EXCEPTION. Only exceptions matching none of the
     * five types are logged, and they get LOCAL_ERR_EXCEPTION.
     */
    public static int getErrorCode(Exception ex){
        int errorCode ;
        if(ex instanceof java.net.UnknownHostException){
            errorCode = ErrorCode.LOCAL_ERR_UNKNOWN_HOST_EXCEPTION;

        }else if(ex instanceof java.net.SocketException){
            errorCode = ErrorCode.LOCAL_ERR_SOCKET_EXCEPTION;

        }else if(ex instanceof java.net.SocketTimeoutException){
            errorCode = ErrorCode.LOCAL_ERR_SOCKET_TIMEOUT_EXCEPTION;

        }else if(ex instanceof java.lang.IllegalStateException){
            errorCode = ErrorCode.LOCAL_ERR_ILLEGAL_STATE_EXCEPTION;

        }else if(ex instanceof JsonSyntaxException){
            errorCode = ErrorCode.LOCAL_ERR_JSON_SYNTAX_EXCEPTION;
        }else{
            AppLog.logErrorMessage("getErrorCodeByException = " + ex.toString());
            errorCode = ErrorCode.LOCAL_ERR_EXCEPTION;
        }
        return errorCode;
    }

    /**
     * Builds an ACTION_VIEW intent for url, wrapped in the facewebmodal deep link when the package
     * checked below is installed, so the same url opens in that app. The intent is returned
     * unstarted and without flags.
     */
    public static Intent buildViewIntent(PackageManager pm,
                                         String url) {
        Intent intent;
        Uri uri;

        // Let's see if we have the Facebook app installed. If we do, then
        // we'll launch that to show the link. Otherwise, uses the web
        // browser to show it.
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is what selects the plain url.
            pm.getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=" + url);
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse(url);
        }

        intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    /**
     * Created by initNumberFormat on the first formatNumber call and reused afterwards;
     * formatReady records that it exists.
     */
    static NumberFormat numberFormat;
    static boolean formatReady = false;

    /**
     * Formats an int with commas every three digits and no decimals: for example, 1234567 becomes
     * "1,234,567" and -4500 becomes "-4,500".
     */
    public static String formatNumber(int intVal){
        String ret = "0";
        if(formatReady == false){
            initNumberFormat();
        }
        ret = numberFormat.format(intVal);
        return ret;
    }

    private static void initNumberFormat(){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The separators are set explicitly because the default symbols follow the device locale,
        // which could otherwise group with a dot or a space.
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        numberFormat = new DecimalFormat( "###,###,###", symbols );
        formatReady = true;
    }

    /**
     * Returns this app's versionName from its own package info, or an empty string if the lookup
     * throws.
     */
    public static String getVersionName(Activity activity){
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * Returns the device clock corrected by the stored NTP gap as a 14-character UTC string in
     * yyyyMMddHHmmss form. With a gap of 0 this is the device clock in UTC; a gap of 5000 moves it
     * 5 seconds ahead.
     */
    public static String getServerTimestamp(Context context){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        long timestamp = System.currentTimeMillis() + AdPocketPrefs.getNtpGap(context);
        Date timestampObj = new Date(timestamp);
        return sdf.format(timestampObj);
    }

    /**
     * Replaces every <?USERCD?>, <?ADID?> and <?EMAIL?> token in url with the values stored in
     * AdPocketPrefs. The before and after pair is logged only when the result differs from url, so
     * urls without tokens produce no log.
     */
    public static String replaceUrlPlaceholders(Context context, String url){
        String rtn = "";
        String USERCD = AdPocketPrefs.getUserCd(context);
        String ADID = AdPocketPrefs.getAdid(context);
        String EMAIL = AdPocketPrefs.getEmail(context);

        rtn = url;
        rtn = rtn.replace("<?USERCD?>", USERCD);
        rtn = rtn.replace("<?ADID?>", ADID);
        rtn = rtn.replace("<?EMAIL?>", EMAIL);

        if(!rtn.contentEquals(url)){
            AppLog.logDebugMessage("before url = " + url);
            AppLog.logDebugMessage("after  url = " + rtn);
        }
        return rtn;
    }

    /**
     * Puts the seed from Dummy in front of input and returns the AdPocketPrefs.sha256 digest of
     * the result; for a seed "s" and input "x", the string "sx" is hashed.
     */
    public static String signString(String input){
        Dummy dummy = new Dummy();
        String seed = dummy.getSeed();
        String seedAndInput = seed + input;
        String msgDigest = AdPocketPrefs.sha256(seedAndInput);
        return msgDigest;
    }

    /**
     * Stores the lock screen top margin under MARGIN_FOR_LOCK in the AdPocketPrefs file. commit
     * writes synchronously, so getLockMargin sees the value straight afterwards.
     */
    public static void saveLockMargin(Context context, int top){
        SharedPreferences prefs = context.getSharedPreferences(
                AdPocketPrefs.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("MARGIN_FOR_LOCK", top);
        prefsEditor.commit();
    }

    /**
     * Routes a server error code to its dialog. An invalid user or device clears the saved login
     * and returns home, and a server upgrade shows message and then finishes the activity. A
     * forced update opens the update prompt, and any other code only shows message through
     * DialogUtils.
     */
    public static void handleErrorCode(Context context, int errorCode, String message){

        if(errorCode == ErrorCode.REMOTE_ERR_INVALID_USER){
            showLogoutDialog(context, errorCode, message);

        }else if(errorCode == ErrorCode.REMOTE_ERR_INVALID_DEVICE){
            showLogoutDialog(context, errorCode, message);

        }else if(errorCode == ErrorCode.REMOTE_ERR_SERVER_UPGRADE){
            showMessageDialog(context, message);

        }else if(errorCode == ErrorCode.REMOTE_ERR_FORCE_UPDATE){
            // false keeps the current screen open after the store page is launched.
            showForceUpdateDialog(context, false);

        }else{
            DialogUtils.showMessage(context, message);
        }

    }

    /**
     * Shows the forced update prompt, whose OK button opens the store page and, when isExitCase is
     * true, finishes the activity. context must be an Activity because it is cast for the
     * finishing check.
     */
    public static void showForceUpdateDialog(Context context, boolean isExitCase){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.content(R.string.force_app_update_message);
        builder.positiveText(R.string.ok);
        builder.onPositive(new ForceUpdateDialogCallback(context, isExitCase));
        MaterialDialog dialog = builder.build();
        // The dialog is shown only for a non-null activity that is not finishing, so no window is
        // attached to a closing screen.
        boolean isFinishing = false;
        if(context != null){
            isFinishing = ((Activity) context).isFinishing();
        }
        if(context != null && isFinishing == false) {
            dialog.show();
        }
    }

    /**
     * True when some activity can handle intent; openUrl uses it so that launching an intent with
     * no handler does not throw ActivityNotFoundException.
     */
    private static boolean isIntentResolvable(Context context, Intent intent){
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info != null;
    }

    /**
     * Returns the margin written by saveLockMargin, or 0 if none has been saved.
     */
    public static int getLockMargin(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                AdPocketPrefs.prefsName, Context.MODE_PRIVATE);
        int marginTop = prefs.getInt("MARGIN_FOR_LOCK", 0);
        return marginTop;
    }

    /**
     * Parses strPoint as a decimal int and formats it like formatNumber; for example, "25000"
     * gives "25,000". Input that does not parse becomes 0 and yields "0"; this covers null, a
     * blank string, surrounding spaces and values beyond int range.
     */
    public static String formatStringNumber(String strPoint){
        int point = 0;
        try{
            point = Integer.valueOf(strPoint);
        }catch (NumberFormatException numberException){
            point = 0;
            numberException.printStackTrace();
        }
        return formatNumber(point);
    }

    /**
     * Clears the saved PASSWORD and EMAIL before anything is shown, so the stored login is gone
     * even when the dialog itself is skipped. The OK button then returns to HomeActivity with the
     * EXIT extra.
     */
    private static void showLogoutDialog(Context context, int errorCode, String message){
        SharedPreferences prefs = context.getSharedPreferences(
                AdPocketPrefs.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("PASSWORD", "");
        prefsEditor.putString("EMAIL", "");
        prefsEditor.commit();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.content(message);
        builder.positiveText(R.string.ok);
        builder.onPositive(new ExitDialogCallback(context));
        MaterialDialog dialog = builder.build();
        boolean isFinishing = false;
        if(context != null){
            isFinishing = ((Activity) context).isFinishing();
        }
        if(context != null && isFinishing == false) {
            dialog.show();
        }
    }

    /**
     * Opens url by the first route that matches. In-app scheme prefixes restart HomeActivity, and
     * social-site links try the installed app. Everything else goes through store rewriting and
     * placeholder filling, then is either deferred or launched in a browser.
     */
    public static void openUrl(Context context, String url){
        // This is a prefix match, so any url that starts with one of these words, such as
        // home?tab=2, takes this route with the whole url passed as APP_SCHEME.
        if(url.startsWith("home") ||
                url.startsWith("offerwall") ||
                url.startsWith("store") ||
                url.startsWith("settings") ||
                url.startsWith("invite") ||
                url.startsWith("targeting")){
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // CLEAR_TASK together with NEW_TASK clears the existing task, so HomeActivity starts
            // as its root and reads APP_SCHEME on a fresh start.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            homeIntent.putExtra("APP_SCHEME", url);
            context.startActivity(homeIntent);
            return;
        }
        if(url.startsWith("https://www.facebook.com") || url.startsWith("http://www.facebook.com")){
            PackageManager pm = context.getPackageManager();

            Intent viewIntent = buildViewIntent(pm, url);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity resolves the intent, control falls through to the general path below
            // instead of throwing.
            if(isIntentResolvable(context, viewIntent)){
                context.startActivity(viewIntent);
                return;
            }
        }
        // Store web links are rewritten to the market scheme with the same id. They then no longer
        // start with http, so they skip both the keyguard deferral and the browser preference.
        if(url.startsWith("https://play.google.com/store/apps/details?id=")){
            url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");

        }


        // Placeholders are filled after the rewrite, so tokens inside a store link carry over into
        // the market url.
        url = replaceUrlPlaceholders(context, url);

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardOn = keyguardManager.inKeyguardRestrictedInputMode();
        AppLog.logDebugMessage("isKeyguardOn = " + isKeyguardOn);
        // Only urls starting with http are deferred; other schemes, such as market, still launch
        // while the keyguard is up.
        if(isKeyguardOn && url.startsWith("http")){
            // store the url instead of opening it while the screen is locked
            AdPocketPrefs.setLatestLandingUrl(context, url);

        }else{
            Intent viewPage = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager pm = context.getPackageManager();
            if(pm != null){
                // prefer the built-in browser, then Chrome
                if(url.startsWith("http")){
                    String realPackage = "com.android.browser";
                    // resolveMainActivity returns an empty string when the package has no
                    // ACTION_MAIN activity, which moves on to the next package. If neither package
                    // has one, the intent stays implicit and the system picks a handler.
                    String realClass = resolveMainActivity(context, realPackage);
                    if(!TextUtils.isEmpty(realClass)){
                        viewPage.setClassName(realPackage, realClass);

                    }else{
                        realPackage = "com.android.chrome";
                        realClass = resolveMainActivity(context, realPackage);
                        if(!TextUtils.isEmpty(realClass)){
                            viewPage.setClassName(realPackage, realClass);
                        }
                    }
                }
            }
            viewPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewPage.addCategory(Intent.CATEGORY_BROWSABLE);
            // EXTRA_APPLICATION_ID tells the browser which app sent the url, so repeated links
            // from this app can reuse the same window.
            viewPage.putExtra(Browser.EXTRA_APPLICATION_ID, context.getApplicationContext().getPackageName());

            try{
                // The activity is started from the application context, which is why NEW_TASK is
                // set above. Any failure here, including no handler for the url, falls back to the
                // default landing page.
                context.getApplicationContext().startActivity(viewPage);
            }catch(Throwable ex){
                AppLog.logError("openBrowser url = " + url, ex);
                // fall back to the default landing page
                String fallbackHome = context.getString(R.string.default_landing_url);
                Intent viewIntent = buildViewIntent(context.getPackageManager(), fallbackHome);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        }
    }

    /**
     * Returns the class name of the first activity in packageName that handles ACTION_MAIN, or an
     * empty string when the package is absent or has none. openUrl uses it to pin a browser.
     */
    public static String resolveMainActivity(Context context, String packageName){
        String className = "";
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities
                (intent, PackageManager.GET_INTENT_FILTERS);
        if (0 < resolveInfos.size()) {
            ResolveInfo launchable = resolveInfos.get(0);
            ActivityInfo activity = launchable.activityInfo;
            className = activity.name;
            return className;
        }
        return className;
    }

    /**
     * True only when the system automatic time setting reads 1; a missing setting counts as 0,
     * which means off.
     */
    public static boolean isAutoTimeEnabled(Context context){
        int autoTime = Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0);
        boolean ret = false;
        if(autoTime == 1){
            ret = true;
        }
        return ret;
    }

    /**
     * Picks the icon for a reward type: cpv and cpy get the video icon, cpi gets the install icon,
     * and cpe and cpa get the action icon. cpm, cpc, content and any unknown type get the landing
     * icon. Matching is exact and case-sensitive, so "CPV" gets the landing icon.
     */
    public static Drawable getAdIcon(Context context, String rewardType){
        Drawable icon;
        if(rewardType.contentEquals("cpm")){
            icon = context.getResources().getDrawable(R.drawable.icon_landing);

        }else if(rewardType.contentEquals("cpc")){
            icon = context.getResources().getDrawable(R.drawable.icon_landing);

        }else if(rewardType.contentEquals("cpv")){
            icon = context.getResources().getDrawable(R.drawable.icon_video);

        }else if(rewardType.contentEquals("cpy")){
            icon = context.getResources().getDrawable(R.drawable.icon_video);

        }else if(rewardType.contentEquals("cpi")){
            icon = context.getResources().getDrawable(R.drawable.icon_install);

        }else if(rewardType.contentEquals("cpe")){
            icon = context.getResources().getDrawable(R.drawable.icon_action);

        }else if(rewardType.contentEquals("cpa")){
            icon = context.getResources().getDrawable(R.drawable.icon_action);

        }else if(rewardType.contentEquals("content")){
            icon = context.getResources().getDrawable(R.drawable.icon_landing);

        }else{
            icon = context.getResources().getDrawable(R.drawable.icon_landing);
        }
        return icon;
    }

    /**
     * Starts an NtpSyncTask when the clock may be unreliable and the last sync is more than one
     * hour (3,600,000 ms) old. The clock counts as unreliable when no carrier name is stored or
     * automatic time is off. Example: a sync 90 minutes ago gives a diff of 5,400,000 ms, so a new
     * sync starts; with a carrier stored and auto time on, nothing runs whatever the age.
     */
    public static void syncNtpIfStale(Context context){
        String carrierName = AdPocketPrefs.getCarrierName(context);
        boolean autoTime = isAutoTimeEnabled(context);
        boolean needToUpdate = false;
        if(TextUtils.isEmpty(carrierName)){
            needToUpdate = true;

        }else if(autoTime == false){
            needToUpdate = true;
        }

        if(needToUpdate){
            long current = System.currentTimeMillis();
            long last = AdPocketPrefs.getLatestNtpUpdateTime(context);
            long diff = current - last;
            if(diff > 1 * 60 * 60 * 1000){
                new NtpSyncTask().execute(context);
            }
        }
    }

    /**
     * True when the top activity of the most recent running task is LockActivity, compared by
     * fully qualified class name; an empty task list gives false.
     */
    public static boolean isLockActivityOnTop(Context context){
        boolean lockOnTop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0){
            if(taskInfo.get(0).topActivity.getClassName().contentEquals(LockActivity.class.getName())){
                lockOnTop = true;
            }
        }
        return lockOnTop;
    }

    /**
     * True when the package exists on the device; a NameNotFoundException is swallowed and gives
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packagename){
        boolean installed = false;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
            if(info != null){
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }

    /**
     * Opens this app's own store listing through the market scheme. No NEW_TASK flag is set, so
     * context is expected to be an Activity.
     */
    public static void openAppStorePage(Context context){
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(openIntent);
    }

    /**
     * Shows message with an OK button that finishes the activity; like the other dialog helpers,
     * it needs an Activity context and does not show anything while that activity is finishing.
     */
    public static void showMessageDialog(Context context, String message){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        DialogStyles.applyButtonStyle(builder);
        builder.content(message);
        builder.positiveText(R.string.ok);
        builder.onPositive(new FinishActivityCallback(context));
        MaterialDialog dialog = builder.build();
        boolean isFinishing = false;
        if(context != null){
            isFinishing = ((Activity) context).isFinishing();
        }
        if(context != null && isFinishing == false) {
            dialog.show();
        }
    }

    /**
     * Places the call directly with ACTION_CALL rather than opening the dialer, which needs the
     * CALL_PHONE permission to have been granted.
     */
    public static void dialPhone(Context context, String phoneNo){
        Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phone);
    }
}
