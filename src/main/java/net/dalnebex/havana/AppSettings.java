/*
 * Each getter reads one key with a fixed default, and each setter commits one key at once.
 * loadSetting and storeSetting move five user choices between the preferences and an AppSettings
 * instance in one step. All keys live in the AdPocketPrefs.prefsName file beside whatever that
 * class stores, so a name here must not clash with its keys.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.content.SharedPreferences;

import net.dalnebex.havanacore.AdPocketPrefs;

/**
 * App settings, kept in the same preferences file as AdPocketPrefs. Readers and writers that use
 * different names for one setting share one key: the lock screen (LOCK_SCREEN), the earnings notice
 * (EARN_NOTIFICATION), a playing video (VIDEO_PLAYING), the referral prefix (REFERRER_PATH) and the
 * recommender code (RECOMMENDER_CD).
 */
public class AppSettings {
    /**
     * These strings are the stored keys themselves, so changing one makes values saved under the
     * old name unreadable.
     */
    private static final String LOCK_SCREEN = "LOCK_SCREEN";
    private static final String EARN_NOTIFICATION = "EARN_NOTIFICATION";
    private static final String AD_VIEW_WHEN_WIFI_ONLY = "AD_VIEW_WHEN_WIFI_ONLY";
    private static final String PUSH_ENABLED = "PUSH_ENABLED";
    private static final String ADVIEW_ENABLED = "ADVIEW_ENABLED";
    private static final String VIDEO_ENABLED = "VIDEO_ENABLED";
    private static final String VIDEO_PLAYING = "VIDEO_PLAYING";
    private static final String TEST_SERVER = "TEST_SERVER";
    private static final String REFERRER_TRACKED = "REFERRER_TRACKED";
    private static final String REFERRER_PATH = "REFERRER_PATH";
    private static final String RECOMMENDER_CD = "RECOMMENDER_CD";
    private static final String DEFAULT_AD_MAX_CNT = "DEFAULT_AD_MAX_CNT";
    private static final String AD_MAX_CNT = "AD_MAX_CNT";
    private static final String DEFAULT_AD_FREQUENCY = "DEFAULT_AD_FREQUENCY";

    /**
     * The user's choices as loadSetting read them, with defaults for what was never set.
     */
    private boolean lockScreen;
    private boolean earnNotification;
    private boolean adViewWhenWifiOnly;
    private boolean adviewEnabled;
    private boolean videoEnabled;

    /**
     * Looked up on every call; the platform hands back the same instance for a name, so repeated
     * lookups stay cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AdPocketPrefs.prefsName, Context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk synchronously and blocks until it is done, so each setter pays one
     * file write on the calling thread.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Each field is read through its public getter, so the same defaults apply: lock screen,
     * notice, ad view and video on, wifi-only off.
     */
    public static AppSettings loadSetting(Context context) {
        AppSettings settings = new AppSettings();
        settings.lockScreen = isLockscreenEnabled(context);
        settings.earnNotification = isNotificationEnabled(context);
        settings.adViewWhenWifiOnly = getAdViewWhenWifiOnly(context);
        settings.adviewEnabled = isAdviewEnabled(context);
        settings.videoEnabled = isVideoEnabled(context);
        return settings;
    }

    /**
     * Writes every choice, so defaults read by loadSetting are kept from then on.
     */
    public static void storeSetting(Context context, AppSettings settings) {
        // One editor and one commit, so the five values are written together.
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean(LOCK_SCREEN, settings.lockScreen);
        editor.putBoolean(EARN_NOTIFICATION, settings.earnNotification);
        editor.putBoolean(AD_VIEW_WHEN_WIFI_ONLY, settings.adViewWhenWifiOnly);
        editor.putBoolean(ADVIEW_ENABLED, settings.adviewEnabled);
        editor.putBoolean(VIDEO_ENABLED, settings.videoEnabled);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install shows the lock screen until the user turns it off.
     */
    public static boolean isLockscreenEnabled(Context context) {
        return prefs(context).getBoolean(LOCK_SCREEN, true);
    }

    public static void setLockScreen(Context context, boolean enabled) {
        putBoolean(context, LOCK_SCREEN, enabled);
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean(EARN_NOTIFICATION, true);
    }

    public static void setEarnNotification(Context context, boolean enabled) {
        putBoolean(context, EARN_NOTIFICATION, enabled);
    }

    /**
     * Defaults to false, so ads may load on any network until this is set.
     */
    public static boolean getAdViewWhenWifiOnly(Context context) {
        return prefs(context).getBoolean(AD_VIEW_WHEN_WIFI_ONLY, false);
    }

    public static void setAdViewWhenWifiOnly(Context context, boolean wifiOnly) {
        putBoolean(context, AD_VIEW_WHEN_WIFI_ONLY, wifiOnly);
    }

    /**
     * Not part of loadSetting or storeSetting; only this getter and setter touch the key.
     */
    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(PUSH_ENABLED, true);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        putBoolean(context, PUSH_ENABLED, enabled);
    }

    public static boolean isAdviewEnabled(Context context) {
        return prefs(context).getBoolean(ADVIEW_ENABLED, true);
    }

    public static boolean isVideoEnabled(Context context) {
        return prefs(context).getBoolean(VIDEO_ENABLED, true);
    }

    /**
     * True while a video ad plays, so the lock screen is not put over it.
     */
    public static boolean isLockSuppressed(Context context) {
        return prefs(context).getBoolean(VIDEO_PLAYING, false);
    }

    /**
     * Writes the key isLockSuppressed reads, and it stays suppressed until false is stored again.
     */
    public static void setVideoPlaying(Context context, boolean playing) {
        putBoolean(context, VIDEO_PLAYING, playing);
    }

    public static boolean isTestServer(Context context) {
        return prefs(context).getBoolean(TEST_SERVER, false);
    }

    public static void setTestServer(Context context, boolean testServer) {
        putBoolean(context, TEST_SERVER, testServer);
    }

    /**
     * Defaults to false, so the referrer counts as untracked until true is stored.
     */
    public static boolean isReferrerTracked(Context context) {
        return prefs(context).getBoolean(REFERRER_TRACKED, false);
    }

    public static void setReferrerTracked(Context context, boolean tracked) {
        putBoolean(context, REFERRER_TRACKED, tracked);
    }

    /**
     * Never null: "" when the install came without a numeric referrer.
     */
    public static String getReferrerPath(Context context) {
        return prefs(context).getString(REFERRER_PATH, "");
    }

    /**
     * Storing null removes the key, so getReferrerPath returns "" again afterwards.
     */
    public static void setRecommendPrefix(Context context, String prefix) {
        putString(context, REFERRER_PATH, prefix);
    }

    public static String getRecommenderCd(Context context) {
        return prefs(context).getString(RECOMMENDER_CD, "");
    }

    /**
     * As with setRecommendPrefix, a null here removes the key and getRecommenderCd falls back to
     * "".
     */
    public static void setRecommendCd(Context context, String recommendCd) {
        putString(context, RECOMMENDER_CD, recommendCd);
    }

    /**
     * Returns 0 until a value is stored, so a stored 0 and an unset value read the same.
     */
    public static int getDefaultAdMaxCount(Context context) {
        return prefs(context).getInt(DEFAULT_AD_MAX_CNT, 0);
    }

    public static void setDefaultAdMaxCount(Context context, int count) {
        putInt(context, DEFAULT_AD_MAX_CNT, count);
    }

    public static void setAdMaxCount(Context context, int count) {
        putInt(context, AD_MAX_CNT, count);
    }

    /**
     * Uses the same convention as the max count: 0 means unset or zero.
     */
    public static int getDefaultAdFrequency(Context context) {
        return prefs(context).getInt(DEFAULT_AD_FREQUENCY, 0);
    }

    public static void setDefaultAdFrequency(Context context, int frequency) {
        putInt(context, DEFAULT_AD_FREQUENCY, frequency);
    }
}
