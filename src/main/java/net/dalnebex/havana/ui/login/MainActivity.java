/*
 * Runs the startup and login flow: it starts two background fetch tasks, sets up tracking SDKs,
 * sends the referrer event once per install, records the result of a signature check, and starts
 * an ad-id fetch thread. requestLogin sends the saved email and password through the shared
 * requestManager; with no saved credentials it opens SignUpActivity instead. That activity's
 * result comes back through onActivityResult, which either retries login or finishes. Every
 * request uses the one RequestInfoManager with this activity as listener, so the callbacks tell
 * responses apart only by the request object's type. completeLogin hands off to HomeActivity with
 * the points received from sign-up.
 */
package net.dalnebex.havana.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.Dummy;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestAdIdFailInfo;
import net.dalnebex.havanacore.request.RequestFindJoinPath;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestUserLoginInfo;
import net.dalnebex.havanacore.response.ResponseFindJoinPath;
import net.dalnebex.havanacore.response.ResponseLoginInfo;
import net.dalnebex.tinhvan.mola.R;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements OnRequestInfoCompleted {
    /**
     * Shared by the login, join-path lookup and ad-id failure requests; its URL is reset before
     * each start, and it stays null until onCreate creates it, which reportAdIdFailure checks.
     */
    private RequestInfoManager requestManager;
    /**
     * Set to true once a login response has been parsed.
     */
    boolean loggedIn = false;
    /**
     * Holds the outcome of the startup check verifySignature(false); when true, requestLogin adds
     * one extra field to the login request.
     */
    boolean signatureInvalid = false;
    /**
     * Together with mgmPoint, copied from the sign-up result extras and passed on to HomeActivity
     * in completeLogin; both stay null when login happens without a new sign-up.
     */
    String signupPoint;
    String mgmPoint;
    Runnable delayedTask;
    /**
     * Receives message 0 that requestLogin posts 1500 ms after sending the login request.
     */
    Handler delayHandler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // start tasks
        startConfigTask();
        // The two fetch tasks run without waiting for each other or for the rest of onCreate.
        startTrackingTask();

        // initialize sdks
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        // When this condition holds, the tracking key is set before any tracking is sent, because
        // sendTracking reads it.
        if ("vietnam".contentEquals("thailand") || "vietnam".contentEquals("vietnam")) {
            com.appsflyer.AppsFlyerLib.setAppsFlyerKey(getString(R.string.appsflyer_dev_key));
            com.appsflyer.AppsFlyerLib.sendTracking(getApplicationContext());
        }

        String referrerPath = AppSettings.getReferrerPath(this);
        if (referrerPath.contentEquals("3003")) {
            new com.buzzcity.apptracking.a_2(this, getString(R.string.buzzcity_app_id));
        }

        // The tracked flag is set only after the event is sent, so later launches skip this block.
        // Example: no stored referrer and no recommender send REFERER / organic / none / 1.
        if (!AppSettings.isReferrerTracked(this)) {
            String referrerPath2 = AppSettings.getReferrerPath(this);
            if (referrerPath2 == null ||  referrerPath2.length() == 0) {
                referrerPath2 = "organic";
            }
            String recommenderCd = AppSettings.getRecommenderCd(this);
            if (recommenderCd == null || recommenderCd.length() == 0) {
                recommenderCd = "none";
            }
            AnalyticsTracker.getInstance().sendEvent(this, "REFERER", referrerPath2, recommenderCd, 1);
            AppSettings.setReferrerTracked(this, true);
        }

        // Setting push off here means the login request reports push as "n" unless it is turned on
        // before requestLogin runs.
        if (AppSettings.isTestServer(this)) {
            Toast.makeText(this, "connected to test server", Toast.LENGTH_SHORT).show();
        }

        // PUSH mode OFF at app booting mode
        AppSettings.setPushEnabled(this, false);

        // check the app signature
        verifySignature(false);

        // setup networker
        requestManager = new RequestInfoManager();
        // The activity registers itself as listener before any request starts, so all responses
        // reach onRequestInfoSucess or onRequestInfoFail below.
        requestManager.setListener(this);

        delayedTask = new MainLoginRunnable(this);
        // The ad-id fetch runs on its own thread so the UI thread is not blocked.
        new Thread(new AdIdFetchRunnable(this)).start();
    }

    /**
     * Branches on the request's type; responses to any other request, such as an ad-id failure
     * report, are ignored. A login response runs the signature routine in its second mode, then
     * parses the JSON and stores the join path, the user code (an int turned into its decimal
     * string) and the name in AdPocketPrefs.
     */
    public void onRequestInfoSucess(Object request, Object response) {
        AppLog.logDebug("onRequestInfoSucess");
        if (request instanceof RequestUserLoginInfo) {
            verifySignature(true);

            loggedIn = true;
            String responText = (String) response;

            Gson gson = new Gson();
            ResponseLoginInfo result = gson.fromJson(responText, ResponseLoginInfo.class);

            String joinPath = result.getJoin_path();

            AdPocketPrefs.setJoinPath(MainActivity.this, joinPath);
            AdPocketPrefs.setUserCd(MainActivity.this, Integer.toString(result.getUser_cd()));
            AdPocketPrefs.setName(MainActivity.this, result.getName());
        } else if (request instanceof RequestFindJoinPath) {
            String responseText = (String) response;
            AppLog.logDebugMessage("responseText = " + responseText);
            Gson gson = new Gson();
            ResponseFindJoinPath result = gson.fromJson(responseText, ResponseFindJoinPath.class);
            openSignUp(result.getJoin_path(), result.getId());
        }
    }

    public void onRequestInfoFail(int errorCode, String errorMsg) {
        // Error code -10001 gets an HTML dialog titled Login Fail with Retry and Ok; every other
        // code gets a plain message. Both dialogs use a MainDialogCallback bound to this activity.
        if (errorCode == -10001) {
            DialogUtils.showHtmlDialog(this, "Login Fail", errorMsg, "Retry", "Ok", new MainDialogCallback(this));
        } else {
            DialogUtils.showMessageWithCallback(this, errorMsg, new MainDialogCallback(this));
        }
        AppLog.logDebug("onRequestInfoFail errorCode = " + errorCode+", errorMsg = "+errorMsg);

    }

    public void onNeedUpdate(int errorCode, String errorMsg) {
        AppLog.logDebug("onNeedUpdate");
        HavanaHelper.showForceUpdateDialog(MainActivity.this, false);
    }

    /**
     * The EXIT extra is forwarded only when true, which makes SignUpActivity log out of the
     * Facebook session. Request code 200 is the one onActivityResult checks.
     */
    public void openSignUp(String joinPath, String joinPathId) {
        Intent intent = new Intent(this, SignUpActivity.class);

        boolean exit = getIntent().getBooleanExtra("EXIT", false);
        if (exit) {
            intent.putExtra("EXIT", true);
        }

        intent.putExtra("join_path", joinPath);
        intent.putExtra("join_path_id", joinPathId);
        startActivityForResult(intent, 200);
    }

    /**
     * Uses the stored short code as udid. If it is "-" and an ad id is stored, the ad id is saved
     * as the short code and read back, so for example short code "-" with ad id X sends the udid
     * derived from X.
     */
    protected void requestFindJoinPath() {
        RequestFindJoinPath req = new RequestFindJoinPath();
        req.setUdid(AdPocketPrefs.getShortCode(MainActivity.this));

        String adId = AdPocketPrefs.getAdid(MainActivity.this);

        if ("-".equals(req.getUdid())) {
            if (adId != null && !"".equals(adId)) {
                AdPocketPrefs.setShortCode(adId);
                req.setUdid(AdPocketPrefs.getShortCode(MainActivity.this));
            }

            if ("-".equals(req.getUdid())) {
            }
        }
        requestManager.setUrl(req.getUrl(), true);
        requestManager.start(req);
    }

    /**
     * Hashes each signing certificate with SHA and Base64; trim drops the trailing newline that
     * Base64.DEFAULT adds. In check mode the digest is only passed to hwh2. Otherwise hwh1
     * returning 1 clears signatureInvalid and any other value sets it. With several signatures the
     * last one decides, and if either exception is thrown the flag keeps its earlier value.
     */
    private void verifySignature(boolean check) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sig = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();

                Dummy dm = new Dummy();
                if (check) {
                    dm.hwh2(sig);
                } else {
                    int result = dm.hwh1(sig);
                    if (result == 1) {
                        signatureInvalid = false;
                    } else {
                        signatureInvalid = true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    private final void startConfigTask() {
        new AgreementFetchTask(this).execute();
    }

    private final void startTrackingTask() {
        new PrivacyFetchTask(this).execute();
    }

    /**
     * Only the sign-up request 200 with RESULT_OK leads to login; a cancelled sign-up or any other
     * result finishes this activity. If data is null, the earlier point values are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logErrorMessage("onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                signupPoint = data.getStringExtra("SIGNUP_POINT");
                mgmPoint = data.getStringExtra("MGM_POINT");
            }
            requestLogin();
        } else {
            finish();
        }
    }

    /**
     * Reads the credentials that SignUpActivity.saveLoginAndFinish stores; the password is already
     * a SHA-256 hash. If either value is empty, sign-up opens with an empty join path and id,
     * which leave all sign-up buttons visible.
     */
    final void requestLogin() {
        SharedPreferences settings = getSharedPreferences(AdPocketPrefs.prefsName, MODE_PRIVATE);

        String id = settings.getString("EMAIL", "");
        String pwd = settings.getString("PASSWORD", "");

        AppLog.logDebug("requestLogin id = " + id);

        if (id != null && id.length() > 0 && pwd != null && pwd.length() > 0) {
            AppLog.logDebug("requestLogin info");
            RequestUserLoginInfo info = new RequestUserLoginInfo();
            info.setId(id);
            info.setPwd(pwd);
            info.setAdid(AdPocketPrefs.getAdid(MainActivity.this));
            info.setUdid(AdPocketPrefs.getShortCode(MainActivity.this));
            info.setModel(AdPocketPrefs.getModel());
            info.setOs_version(AdPocketPrefs.getOsVersion());
            info.setApp_version(HavanaHelper.getVersionName(this));
            info.setOperator(AdPocketPrefs.getCarrierName(MainActivity.this));
            info.setIcode(AdPocketPrefs.getDeviceId(MainActivity.this));
            info.setMcode(AdPocketPrefs.getMacAddress(MainActivity.this));
            info.setDevice_id(AdPocketPrefs.getAndroidId(MainActivity.this));
            // The boolean settings are sent as the strings "y" or "n".
            info.setPicture(AdPocketPrefs.isPictureEnabled(MainActivity.this) ? "y" : "n");
            info.setAdview(AppSettings.isAdviewEnabled(MainActivity.this) ? "y" : "n");
            info.setPush(AppSettings.isPushEnabled(MainActivity.this) ? "y" : "n");
            info.setVideo(AppSettings.isVideoEnabled(MainActivity.this) ? "y" : "n");
            info.setVersioncode(AdPocketPrefs.getVersionCode(MainActivity.this));
            info.setManufacturer(AdPocketPrefs.getManufacturer());
            info.setFingerprint(AdPocketPrefs.getFingerprint());
            info.setSerial(AdPocketPrefs.getSerial());

            if (signatureInvalid) {
                info.setA("ab");
            }

            // Applies the same "-" short-code fallback as requestFindJoinPath, using the ad id
            // already copied into the request.
            if ("-".equals(info.getUdid())) {
                String adId = info.getAdid();
                if (adId != null && !"".equals(adId)) {
                    AdPocketPrefs.setShortCode(adId);
                    info.setUdid(AdPocketPrefs.getShortCode(MainActivity.this));
                }

                if ("-".equals(info.getUdid())) {
                }
            }
            AppLog.logDebug("info.getUrl() = " + info.getUrl());

            requestManager.setUrl(info.getUrl(), true);
            requestManager.start(info);
            // Any pending message 0 is removed first, so repeated login attempts keep only one
            // delayed message queued.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0, 1500);
        } else {
            openSignUp("", "");
        }
    }

    /**
     * Broadcasts the local ad-item action before starting HomeActivity with the sign-up points.
     * The finish() call removes this activity from the back stack.
     */
    final void completeLogin() {
        AppLog.logDebug("onLogin");
        android.support.v4.content.LocalBroadcastManager.getInstance(MainActivity.this)
                .sendBroadcast(new Intent(AdpocketManagerService.actionRequestAdItem));

        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        intent.putExtra("SIGNUP_POINT", signupPoint);
        intent.putExtra("MGM_POINT", mgmPoint);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.facebook.appevents.AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Maps failure codes 1 to 6 to a report. Code 1 marks limited ad tracking as "true" with no
     * message prefix, code 5 adds the stored connection status code, and any other value sends
     * nothing.
     */
    void reportErrorCode(int errorCode) {
        if(errorCode == 1){
            reportAdIdFailure("", "true", "");

        }else if(errorCode == 2){
            reportAdIdFailure("IoException : ","","");

        }else if(errorCode == 3){
            reportAdIdFailure("IllegalStateException : ","","");

        }else if(errorCode == 4){
            reportAdIdFailure("GooglePlayServicesNotAvailableException : ","","");

        }else if(errorCode == 5){
            reportAdIdFailure("GooglePlayServicesRepairableException : ",
                    "",""+ AdPocketPrefs.getConnectionStatusCodeWhenAdidFail(this));

        }else if(errorCode == 6){
            reportAdIdFailure("Exception : ","","");
        }
    }

    /**
     * Does nothing when requestManager has not been created yet. The message is the prefix
     * followed by the last stored ad-id error, for example "IoException : " plus that text. The
     * Play services availability result is sent as its decimal string.
     */
    private void reportAdIdFailure(String errorPrefix, String isLimited, String statusCode){
        if(requestManager != null){
            int googlePlayServicesAvailable = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(MainActivity.this);

            RequestAdIdFailInfo requestAdIdFailInfo = new RequestAdIdFailInfo();
            requestAdIdFailInfo.setAndroidId(AdPocketPrefs.getAndroidId(this));
            requestAdIdFailInfo.setStatusCode(statusCode);
            requestAdIdFailInfo.setLimitAdTrackingEnabled(isLimited);
            requestAdIdFailInfo.setIsGooglePlayServicesAvailable(googlePlayServicesAvailable+"");
            requestAdIdFailInfo.setErrorMsg(errorPrefix + AdPocketPrefs.getLastAdidErrorMessage(this));

            String url = requestAdIdFailInfo.getUrl();
            requestManager.setUrl(url, true);
            requestManager.start(requestAdIdFailInfo);
        }
    }
}
