/*
 * Stores and reads the app's user, profile and ad settings in two SharedPreferences files, and
 * gathers device facts such as ids, model, IP address and carrier. Most values live in the private
 * file named by prefsName, but some keys (join path, user code, name, picture flag, friend flags,
 * CPE list, GCM flags) go to the default preferences file, so a getter must read the same file its
 * setter writes. Every setter uses commit(), which writes synchronously before returning. The
 * advertising id and the short code are cached in static fields. getAdvertisingId fills its cache
 * from Google Play services and records failures in preferences, while getShortCode hashes the
 * ADID stored through setAdid.
 */
package net.dalnebex.havanacore;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.core.common.util.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import eu.chainfire.libsuperuser.ProcessManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class AdPocketPrefs
{
    /**
     * Name of the private preferences file used by most getters and setters; changing it means
     * values already stored under the old name are no longer found by this class.
     */
    public static String prefsName = "ADPOCKET";
    /**
     * Built lazily by getShortCode or set directly by setShortCode; null means not computed yet in
     * this process.
     */
    public static String shortCode = null;
    public static String activityUrl = "http://vn-act.adnetwork.example:30303/SlideAct";
    public static String impressionUrl = "http://vn-imp.adnetwork.example:20202/SlideImp";
    public static String apiBaseUrl = "http://vn-api.adnetwork.example:40404";
    /**
     * Built once when the class loads, so reassigning apiBaseUrl later changes neither termUrl nor
     * privacyUrl.
     */
    public static String termUrl = apiBaseUrl + "/api/app/term";
    public static final String privacyUrl = apiBaseUrl + "/api/app/privacy";
    public static String shopUrl = "http://www.shop.example/shop/";
    /**
     * Process-wide cache for getAdvertisingId; stays null until a lookup returns an id of at least
     * two characters.
     */
    private static String advertisingId = null;
    /**
     * Lock object that serializes setCpeList and getCpeList within this process.
     */
    private static Object cpeLock = new Object();

    /**
     * Profile getters read the prefsName file and return "" when the key was never stored.
     */
    public static String getAge(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("AGE", "");
    }

    public static String getMaritalStatus(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("MARITAL_STATUS", "");
    }

    public static String getRegion(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("REGION", "");
    }

    public static String getInterest(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("INTEREST", "");
    }

    /**
     * Returns 0 until setLatestUpdateTimeRegionInterest has stored a value.
     */
    public static long getLatestUpdateTimeRegionInterest(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("LATEST_UPDATE_TIME_REGION_INTEREST", 0);
    }

    /**
     * Withdrawal count and the notice and FAQ markers are kept as strings, not numbers or
     * booleans, and default to "".
     */
    public static String getWithdrawalCount(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("WITHDRAWAL_COUNT", "");
    }

    public static String getNoticeNew(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("NOTICE_NEW", "");
    }

    public static String getFaqNew(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("FAQ_NEW", "");
    }

    /**
     * The NTP gap and its update time both default to 0 when unset.
     */
    public static long getNtpGap(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("NTP_GAP", 0);
    }

    public static long getLatestNtpUpdateTime(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong("LATEST_NTP_UPDATE_TIME", 0);
    }

    /**
     * Runs its body once: the flag defaults to true, so the first call flips it to false and
     * clears sentTokenToServer, and every later call finds false and does nothing. Both writes go
     * to the default preferences file, not the prefsName file.
     */
    public static void resetGcmRegisterFlags(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("FIRST_EXECUTION_AFTER_GCM_REGISTER_ERROR", true)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("FIRST_EXECUTION_AFTER_GCM_REGISTER_ERROR", false);
            editor.commit();

            SharedPreferences.Editor tokenEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            tokenEditor.putBoolean("sentTokenToServer", false);
            tokenEditor.commit();
        }
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the cached id unless the cache is null or isForce is set; otherwise it asks Google
     * Play services. On failure it returns null and stores a code: 1 limited ad tracking, 2
     * IOException, 3 IllegalStateException (which the library throws when called on the main
     * thread), 4 services not available, 5 repairable error, 6 anything else. A forced refresh
     * that fails still returns null but leaves the earlier cached id in place.
     */
    public static String getAdvertisingId(Context context, boolean isForce){
        String googleAdId = null;
        synchronized (activityUrl) {
            if (advertisingId == null || isForce) {
                try {
                    Log.e("adpocket", "getAdvertiId");
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    Log.e("adpocket", "google as id" + adInfo.getId());
                    AppLog.logDebugWithCode(0, adInfo.getId());
                    // With limited ad tracking the id is not used, so nothing is cached and null
                    // is returned even though the call itself succeeded.
                    if (adInfo.isLimitAdTrackingEnabled()) {
                        setLastAdidError(context, 1);
                    } else {
                        String id = adInfo.getId();
                        // Ids shorter than two characters are dropped: the cache stays as it was,
                        // null is returned and no error code is recorded.
                        if (id != null && id.length() >= 2) {
                            advertisingId = id;
                            googleAdId = advertisingId;
                        }
                    }
                } catch (IOException e) {
                    // Each failure branch stores the code and the exception message before
                    // logging; getLastAdidErrorMessage returns "" until one is stored.
                    setLastAdidError(context, 2); setLastAdidErrorMessage(context, e.getMessage());
                    Log.e("adpocket", "Google service fail", e);
                } catch (IllegalStateException e) {
                    setLastAdidError(context, 3); setLastAdidErrorMessage(context, e.getMessage());
                    Log.e("adpocket", "Google service fail", e);
                } catch (GooglePlayServicesNotAvailableException e) {
                    setLastAdidError(context, 4); setLastAdidErrorMessage(context, e.getMessage());
                    Log.e("adpocket", "Google service fail", e);
                } catch (GooglePlayServicesRepairableException e) {
                    // Only this branch records the connection status code, which
                    // getConnectionStatusCodeWhenAdidFail reads back (0 if never set).
                    setLastAdidError(context, 5); setLastAdidErrorMessage(context, e.getMessage()); setConnectionStatusCodeWhenAdidFail(context, e.getConnectionStatusCode());
                    Log.e("adpocket", "Google service fail", e);
                } catch (Exception e) {
                    setLastAdidError(context, 6); setLastAdidErrorMessage(context, e.getMessage());
                    Log.e("adpocket", "Google service fail", e);
                }
            } else {
                // Cache hit: no Play services call and no error bookkeeping.
                googleAdId = advertisingId;
            }
        }
        return googleAdId;
    }

    /**
     * A later successful lookup never clears this code, so it shows the most recent failure;
     * getLastAdidError reads 0 only if no failure was ever stored.
     */
    public static void setLastAdidError(Context context, int error){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt("LAST_ADID_ERROR", error);
        editor.commit();
    }

    public static void setLatestUpdateTimeRegionInterest(Context context, long uts_millis){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("LATEST_UPDATE_TIME_REGION_INTEREST", uts_millis);
        editor.commit();
    }

    public static void setLastAdidErrorMessage(Context context, String message){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("LAST_ADID_ERROR_MESSAGE", message);
        editor.commit();
    }

    /**
     * Serializes the list as a JSON array string into the default preferences file; for example
     * ["a","b"] is stored as that text. An empty list stores null, which SharedPreferences treats
     * as removing the key, so getStringList then returns an empty list.
     */
    public static void putStringList(Context context, String key, ArrayList<String> stringList) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray jsonArray = new JSONArray();
        int i = 0;
        while (i < stringList.size()) {
            jsonArray.put(stringList.get(i));
            i++;
        }
        if (!stringList.isEmpty()) {
            editor.putString(key, jsonArray.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

    /**
     * Goes through cpeLock so this write cannot interleave with getCpeList running on another
     * thread of this process.
     */
    public static void setCpeList(Context context, ArrayList<String> list){
        synchronized (cpeLock){
            AdPocketPrefs.putStringList(context, "CPE", list);
        }
    }

    // SHA-1 of the id, followed by its first character, its length and its last character
    public static void setShortCode(String deviceId){
        // sha1 runs first, so a null deviceId fails there with a NullPointerException; an empty
        // one fails at charAt(0) with StringIndexOutOfBoundsException. In both cases shortCode
        // keeps its previous value.
        shortCode = sha1(deviceId)+"-"+ deviceId.charAt(0) + deviceId.length() + deviceId.charAt(deviceId.length()-1);
    }

    public static String getFingerprint(){
        return Build.FINGERPRINT;
    }

    /**
     * Built once per process from the ADID that setAdid stored, not from getAdvertisingId's cache,
     * in the same format as setShortCode. Any failure, including an empty stored ADID where
     * charAt(0) throws, is caught and replaced by "-". That "-" is cached, so later calls keep
     * returning it even after setAdid stores a value, until setShortCode replaces it.
     */
    public static String getShortCode(Context context){
        if(shortCode==null){
            try{
                String newSCode = getAdid(context);
                Log.d("ADID", newSCode);
                shortCode = sha1(newSCode)+"-"+newSCode.charAt(0) + newSCode.length() + newSCode.charAt(newSCode.length() - 1);
                Log.d("newSCode", shortCode);
            }catch (Throwable e){
                Log.e("adpocket", "adId fail", e);
            }

            if(shortCode==null){
                shortCode = "-";
            }
        }
        return shortCode;
    }

    /**
     * Hex-encodes the SHA-1 digest of the string's bytes in the platform default charset, giving
     * 40 lowercase hex characters, or null if the algorithm is missing. Each byte becomes exactly
     * two digits because %x prints a negative byte as unsigned: -1 prints as ff and 10 as 0a.
     */
    public static String sha1(String s) {
        String str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest.digest(s.getBytes())) {
                stringBuilder.append(String.format("%02x", b));
            }
            str = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Written only for the repairable Play services failure (code 5); other failures leave the
     * previous value untouched.
     */
    public static void setConnectionStatusCodeWhenAdidFail(Context context, int code){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt("CONNECTION_STATUS_CODE_WHEN_ADID_FAIL", code);
        editor.commit();
    }

    public static void setNtpGap(Context context, long gap){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("NTP_GAP", gap);
        editor.commit();
    }

    /**
     * This stored ADID is what getShortCode hashes; it is separate from the advertising id cached
     * in memory by getAdvertisingId.
     */
    public static void setAdid(Context context, String adid){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("ADID", adid);
        editor.commit();
    }

    public static void setFirstLockscreenAfterLogin(Context context, boolean isFirst){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("FIRST_LOCKSCREEN_AFTER_LOGIN", isFirst);
        editor.commit();
    }

    public static int getLastAdidError(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("LAST_ADID_ERROR", 0);
    }

    public static String getSerial(){
        return Build.SERIAL;
    }

    /**
     * Same scheme as sha1 but with SHA-256, so the result is 64 hex characters, or null if the
     * algorithm is unavailable.
     */
    public static String sha256(String paramString) {
        String str = null;
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-256");
            StringBuilder localStringBuilder = new StringBuilder();
            byte[] arrayOfByte = localMessageDigest.digest(paramString.getBytes());
            for (int i = 0; i < arrayOfByte.length; i++) {
                localStringBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(arrayOfByte[i])}));
            }
            str = localStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void setLatestNtpUpdateTime(Context context, long uts_millis){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("LATEST_NTP_UPDATE_TIME", uts_millis);
        editor.commit();
    }

    /**
     * Stored in the default preferences file, unlike most settings here; getJoinPath reads it back
     * from the same file.
     */
    public static void setJoinPath(Context context, String joinPath){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("JOIN_PATH", joinPath);
        editor.commit();
    }

    /**
     * Spaces become underscores, e.g. "Model X 2" becomes "Model_X_2", so the value never contains
     * a space.
     */
    public static String getModel(){
        return Build.MODEL.replace(" ", "_");
    }

    public static String getLastAdidErrorMessage(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("LAST_ADID_ERROR_MESSAGE", "");
    }

    /**
     * Kept in the default preferences file and read back by getUserCd.
     */
    public static void setUserCd(Context context, String str) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("USER_CD", str);
        editor.commit();
    }

    public static int getConnectionStatusCodeWhenAdidFail(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("CONNECTION_STATUS_CODE_WHEN_ADID_FAIL",0);
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Both friend flags (fb and fbm) are stored as strings in the default preferences file.
     */
    public static void setFriendsFbUse(Context context, String str) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("friends_fb_use", str);
        editor.commit();
    }

    /**
     * Returns the first non-loopback IPv4 address found, except that any later IPv4 address on an
     * interface whose name starts with "eth" replaces it. Example: address A on wlan0 followed by
     * address B on eth0 gives B, but if eth0 came first a later wlan0 address would not replace
     * it. Returns "" when nothing matches or enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        String address = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        // The first match is taken whatever the interface name; only later matches
                        // are filtered by the eth prefix.
                        if(address.equals("")){
                            address = inetAddress.getHostAddress().toString();
                        }else{
                            String intName = intf.getName();
                            if(intName.startsWith("eth")){
                                address = inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    /**
     * Defaults to "", which makes getShortCode fall back to "-".
     */
    public static String getAdid(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("ADID", "");
    }

    public static void setFriendsFbmUse(Context context, String str) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("friends_fbm_use", str);
        editor.commit();
    }

    /**
     * Returns TelephonyManager's value directly, so it can be null, unlike getDeviceId and
     * getMacAddress, which turn null into "".
     */
    public static String getPhoneNumber(Context context){
        TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tMgr.getLine1Number();
    }

    /**
     * Reads the JSON array written by putStringList from the default preferences file and always
     * returns a new list. A missing key gives an empty list; malformed JSON fails in the JSONArray
     * constructor, is printed, and also yields an empty list.
     */
    public static ArrayList<String> getStringList(Context context, String key) {
        String jsonStr = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        ArrayList<String> resultList = new ArrayList<String>();
        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                int i = 0;
                while (i < jsonArray.length()) {
                    resultList.add(jsonArray.optString(i));
                    ++i;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * Returns "" when the Wi-Fi connection info gives a null MAC address, and also when the
     * service lookup or call throws.
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            mac = wifiMan.getConnectionInfo().getMacAddress();
            if (mac != null) {
                return mac;
            }

            mac = "";

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * On API 21 and up it scans libsuperuser's ProcessManager process list and logs how long the
     * scan took; below 21 it uses ActivityManager.getRunningAppProcesses. Both paths need an
     * exact, case-sensitive match on the full process name.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        if (Build.VERSION.SDK_INT >= 21) {
            long s = System.currentTimeMillis();
            List<ProcessManager.Process> proc = ProcessManager.getRunningProcesses();
            boolean result = false;

            for (ProcessManager.Process p : proc) {
                if (p.name.contentEquals(processName)) {
                    result = true;
                    break;
                }
            }
            AppLog.logDebugMessage("isRunningProcess elapsed time = " + (System.currentTimeMillis() - s));
            return result;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for(int i = 0; i < procInfos.size(); i++)
        {
            if(procInfos.get(i).processName.equals(processName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the telephony device id, or "" when it is null or the lookup throws, which includes
     * the SecurityException raised without phone-state permission.
     */
    public static String getDeviceId(Context context) {
        String imei = "";

        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }

            imei = "";

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * Stored in the default preferences file; this class has no matching getter.
     */
    public static void setName(Context context, String str) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("NAME", str);
        editor.commit();
    }

    /**
     * Maps the SIM operator code (MCC followed by MNC) to a short carrier label through the nested
     * conditional, where several codes can share one label. An unlisted code such as 12345 yields
     * "Other (12345)", and a null or empty operator yields "".
     */
    public static String getCarrierName(Context context){
        String carrierName = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierNameString = manager.getSimOperator();
        carrierName += (!TextUtils.isEmpty(carrierNameString) ?
                carrierNameString.equals("45005") ? "SK" :
                carrierNameString.equals("45008") ? "KT" :
                carrierNameString.equals("45006") ? "LG" :
                carrierNameString.equals("52000") || carrierNameString.equals("52002") ? "CAT" :
                carrierNameString.equals("52001") || carrierNameString.equals("52003") ? "AIS" :
                carrierNameString.equals("52004") || carrierNameString.equals("52025") || carrierNameString.equals("52099") ? "True" :
                carrierNameString.equals("52005") || carrierNameString.equals("52018") ? "DTAC" :
                carrierNameString.equals("52015") ? "TOT" :
                carrierNameString.equals("45201") ? "MobiFone" :
                carrierNameString.equals("45202") ? "Vinaphone" :
                carrierNameString.equals("45204") ? "Viettel Mobile" :
                carrierNameString.equals("45205") ? "Vietnamobile" :
                carrierNameString.equals("45207") ? "Gmobile" :
                carrierNameString.equals("51010") ? "Telkomsel" :
                carrierNameString.equals("51011") ? "XL" :
                carrierNameString.equals("51001") ? "Indosat" :
                carrierNameString.equals("51089") ? "3" :
                carrierNameString.equals("51009") ? "Smartfren" :
                carrierNameString.equals("51008") ? "Axis" :
                carrierNameString.equals("51007") ? "TelkomFlexi" :
                carrierNameString.equals("51099") ? "Esia" :
                "Other (" + carrierNameString + ")" : "");
        return carrierName;
    }

    /**
     * Sets the JVM default locale and this context's resource configuration to the language, then
     * persists it under LOCALE so getLocale can return it later.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("LOCALE", language);
        editor.commit();
    }

    public static void setTotalEarn(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("TOTAL_EARN", str);
        editor.commit();
    }

    /**
     * Logged in means both EMAIL and PASSWORD hold non-empty strings in the prefsName file; no
     * server check happens here.
     */
    public static boolean isLoggedIn(Context context) {
        if (getEmail(context).length() > 0 && getPassword(context).length() > 0) {
            return true;
        }
        return false;
    }

    public static String getEmail(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("EMAIL", "");
    }

    public static void setLatestLandingUrl(Context context, String str){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("LATEST_LANDING_URL", str);
        editor.commit();
    }

    public static String getPassword(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("PASSWORD", "");
    }

    public static void setGender(Context context, String gender){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("GENDER", gender);
        editor.commit();
    }

    /**
     * Returns 0 if the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context context) {
        int vc = 0;
        try {
            vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {  }
        return vc;
    }

    public static void setAge(Context context, String age){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("AGE", age);
        editor.commit();
    }

    /**
     * Returns "" in the same not-found case.
     */
    public static String getVersionName(Context context) {
        String vn = "";
        try {
            vn = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {  }
        return vn;
    }

    public static void setMaritalStatus(Context context, String maritalStatus){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("MARITAL_STATUS", maritalStatus);
        editor.commit();
    }

    public static String getJoinPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("JOIN_PATH", "");
    }

    public static void setRegion(Context context, String region){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("REGION", region);
        editor.commit();
    }

    public static String getUserCd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("USER_CD", "");
    }

    public static void setInterest(Context context, String interest){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("INTEREST", interest);
        editor.commit();
    }

    public static void setWithdrawalCount(Context context, String wc){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("WITHDRAWAL_COUNT", wc);
        editor.commit();
    }

    /**
     * Defaults to false and is read from the default preferences file; this class has no setter
     * for it.
     */
    public static boolean isPictureEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PICTURE", false);
    }

    public static String getFriendsFbUse(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("friends_fb_use", "");
    }

    public static void setNoticeNew(Context context, String notice){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("NOTICE_NEW", notice);
        editor.commit();
    }

    public static String getFriendsFbmUse(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("friends_fbm_use", "");
    }

    public static void setFaqNew(Context context, String faq){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("FAQ_NEW", faq);
        editor.commit();
    }

    /**
     * Takes cpeLock so the read cannot run while setCpeList is writing; returns an empty list when
     * nothing is stored.
     */
    public static ArrayList<String> getCpeList(Context context){
        synchronized (cpeLock){
            return AdPocketPrefs.getStringList(context, "CPE");
        }
    }

    public static String getLocale(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("LOCALE", "");
    }

    public static String getTotalEarn(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("TOTAL_EARN", "");
    }

    public static String getLatestLandingUrl(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("LATEST_LANDING_URL", "");
    }

    /**
     * Defaults to true until setFirstLockscreenAfterLogin stores false.
     */
    public static boolean isFirstLockscreenAfterLogin(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("FIRST_LOCKSCREEN_AFTER_LOGIN",true);
    }

    public static String getGender(Context context){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("GENDER", "");
    }
}
