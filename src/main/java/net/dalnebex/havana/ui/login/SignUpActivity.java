/*
 * Offers Facebook, Google and email sign-up, and each successful provider step ends in
 * requestSignUp, which sends a RequestPrivateInfo through a fresh RequestInfoManager. The response
 * status decides the outcome: credentials are saved and RESULT_OK with point extras goes back to
 * the caller, or a failure is shown and both provider sessions are signed out. The join_path and
 * join_path_id intent extras limit which sign-up buttons stay visible. onActivityResult routes by
 * request code: 9001 is Google, facebookRequestCode goes to the Facebook callback manager, and
 * REQUEST_SIGNUP and REQUEST_EXIT pass results from follow-up screens to the caller. Whether
 * userInfo is null decides whose credentials are stored, its fields or the Google email.
 */
package net.dalnebex.havana.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestPrivateInfo;
import net.dalnebex.havanacore.response.ResponseSignUpInfo;
import net.dalnebex.tinhvan.mola.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;

public class SignUpActivity extends HavanaActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Both codes must differ from 9001 and the Facebook request code, because onActivityResult
     * checks them in sequence.
     */
    static int REQUEST_SIGNUP  = 9003;
    static int REQUEST_EXIT = 9004;
    /**
     * Cleared by handleSignInResult; when non-null its email, id and name are saved in place of
     * the Google email.
     */
    JSONObject userInfo;

    private String googleEmail;

    private com.facebook.CallbackManager callbackManager;
    private RequestInfoManager requestManager;
    private Gson signUpGson;

    /**
     * Taken from facebookLoginButton so onActivityResult can recognise results from the Facebook
     * login flow.
     */
    private int facebookRequestCode;
    /**
     * Created in code only for its request code and email read permission and never added to the
     * layout; the visible trigger is facebookButton.
     */
    com.facebook.login.widget.LoginButton facebookLoginButton;
    View facebookButton;

    private GoogleApiClient googleApiClient;
    private SignInButton googleSignInView;
    /**
     * The layout's Google button; googleSignInView is added inside it but stays hidden.
     */
    private View googleSignInButton;
    private View emailButton;

    /**
     * Both values start empty, but onCreate overwrites them with the intent extras, which are null
     * when absent; applyJoinPathVisibility accepts null.
     */
    String joinPath = "";
    String joinPathId = "";

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 212 dp at density
     * 2.625 gives 556.5 + 0.5 = 557 px.
     */
    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The new AgreementLinkSpan keeps the start, end and flags of the original URLSpan, which it
     * wraps. The positions are read before the old span is removed, because they are no longer
     * available afterwards.
     */
    private void replaceUrlSpan(SpannableStringBuilder spannable, URLSpan urlSpan) {
        int start = spannable.getSpanStart(urlSpan);
        int end = spannable.getSpanEnd(urlSpan);
        int flags = spannable.getSpanFlags(urlSpan);
        spannable.setSpan(new AgreementLinkSpan(this, urlSpan, SignUpActivity.this), start, end, flags);
        spannable.removeSpan(urlSpan);
    }

    /**
     * A successful result signs up with the account email as id, password and nickname, with empty
     * gender, age "0" and join path "google+". Either outcome shows the Google button again and
     * reapplies the join-path filter.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        AppLog.logDebugSubTagged("SignUpActivity", "handleSignInResult:" + result.isSuccess());

        userInfo = null;

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            googleEmail = acct.getEmail();
            AppLog.logDebugSubTagged("SignUpActivity", "onConnected: " + googleEmail);

            requestSignUp(googleEmail, googleEmail, "", "0", googleEmail, "google+");
            showGoogleSignIn(true);
        } else {
            AppLog.logDebugMessage("google+ getStatusCode = " + result.getStatus().getStatusCode() + ", getStatusMessage = " + result.getStatus().getStatusMessage());
            showGoogleSignIn(false);
        }
    }

    /**
     * Stores EMAIL, the SHA-256 hash of the password as PASSWORD, and NICKNAME, which
     * MainActivity.requestLogin reads next. commit writes synchronously, before the result reaches
     * the caller. If a userInfo key is missing, the JSONException skips the commit, so nothing is
     * saved and the activity stays open.
     */
    private void saveLoginAndFinish(String signupPoint, String mgmPoint) {
        AppLog.logDebug("requestLogin");
        SharedPreferences settings = getSharedPreferences(AdPocketPrefs.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        String email;
        String pwd;
        String nickname;
        try {
            if (userInfo != null) {
                email = userInfo.getString("email");
                pwd = userInfo.getString("id");
                nickname = userInfo.getString("name");
            } else {
                email = googleEmail;
                pwd = googleEmail;
                nickname = googleEmail;
            }
            editor.putString("EMAIL", email);
            editor.putString("PASSWORD", AdPocketPrefs.sha256(pwd));
            editor.putString("NICKNAME", nickname);
            editor.commit();
            AppLog.logErrorMessage("requestLogin Activity.RESULT_OK");

            Intent result = new Intent();
            result.putExtra("SIGNUP_POINT", signupPoint);
            result.putExtra("MGM_POINT", mgmPoint);
            setResult(Activity.RESULT_OK, result);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new manager and Gson for every attempt, with this activity as listener. The result
     * is set to OK before the request completes; the failure paths later change it to
     * RESULT_CANCELED.
     */
    final void requestSignUp(String id, String pwd, String gender, String age, String nickName, String joinPath) {
        requestManager = new RequestInfoManager();
        requestManager.setListener(this);
        signUpGson = new Gson();

        setResult(Activity.RESULT_OK);

        String udid = AdPocketPrefs.getShortCode(this);
        String talkerId = AdPocketPrefs.getPhoneNumber(this);
        String timestamp = HavanaHelper.getServerTimestamp(this);

        RequestPrivateInfo request = new RequestPrivateInfo();
        request.setAge(age);
        // The password and its confirmation carry the same SHA-256 hash, so they always match.
        request.setPwd(AdPocketPrefs.sha256(pwd));
        request.setConfirm(AdPocketPrefs.sha256(pwd));
        request.setGender(gender);
        request.setId(id);
        request.setUdid(AdPocketPrefs.getShortCode(this));
        request.setAdid(AdPocketPrefs.getAdid(this));
        request.setInterest("");
        request.setRegion("");
        request.setName(nickName);
        request.setIcode(AdPocketPrefs.getDeviceId(this));
        request.setMcode(AdPocketPrefs.getMacAddress(this));
        request.setDevice_id(AdPocketPrefs.getAndroidId(this));
        request.setManufacturer(AdPocketPrefs.getManufacturer());
        request.setFingerprint(AdPocketPrefs.getFingerprint());
        request.setSerial(AdPocketPrefs.getSerial());



        Random rand = new Random();
        request.setT(timestamp);
        // ad_cd is a random number from 0 to 99999 and action_type_cd one from 0 to 7.
        request.setAd_cd(""+rand.nextInt(100000));
        request.setAction_type_cd(""+rand.nextInt(8));
        request.setReferrer_path(AppSettings.getReferrerPath(this));
        request.setModel(AdPocketPrefs.getModel());
        request.setOs_version(AdPocketPrefs.getOsVersion());
        request.setApp_version(AdPocketPrefs.getVersionName(this));
        request.setOperator(AdPocketPrefs.getCarrierName(this));
        // This value is derived from the timestamp set just above, so setT must come first.
        request.setH(HavanaHelper.signString(request.getT()));

        request.setRecommender_cd(AppSettings.getRecommenderCd(this));

        request.setJoin_path(joinPath);

        requestManager.setUrl(request.getUrl(), true);
        requestManager.start(request);
    }

    /**
     * The Facebook SDK is initialised before the LoginButton is created and the callback is
     * registered. With the EXIT extra, the Facebook session is logged out first. The Google client
     * uses enableAutoManage, which ties its connection to this activity's lifecycle and reports
     * failures to onConnectionFailed. The join-path extras are read last, because they hide
     * buttons that must already be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // viewpager and indicator setup
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_unselected_background);
        SignUpPagerAdapter adapter = new SignUpPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator_unselected_background);
        indicator.setViewPager(pager);

        setupAgreementLinks();
        setupTutorialImageLayout();

        // Initialize Facebook
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        facebookLoginButton = new com.facebook.login.widget.LoginButton(this);
        facebookRequestCode = facebookLoginButton.getRequestCode();
        facebookLoginButton.setReadPermissions("email");
        facebookButton = findViewById(R.id.login_button);
        facebookButton.setOnClickListener(new SignUpFacebookClickListener(this));

        boolean exit = getIntent().getBooleanExtra("EXIT", false);
        if (exit) {
            com.facebook.login.LoginManager.getInstance().logOut();
        }

        callbackManager = com.facebook.CallbackManager.Factory.create();
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        // Initialize Google+ button
        googleSignInButton = findViewById(R.id.sign_in_button);
        googleSignInButton.setOnClickListener(new SignUpGooglePlusClickListener(this));
        googleSignInView = new SignInButton(this);
        googleSignInView.setVisibility(View.GONE);

        ((ViewGroup)googleSignInButton).addView(googleSignInView);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

        // Initialize email button
        emailButton = findViewById(R.id.customEmailLogin);
        emailButton.setOnClickListener(new SignUpEmailClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            joinPath = intent.getStringExtra("join_path");
            joinPathId = intent.getStringExtra("join_path_id");

            applyJoinPathVisibility(joinPath);

            // For an email join path, the alert shows the server-supplied id in parentheses after
            // the resource text.
            if (joinPath != null && "email".contentEquals(joinPath)) {
                DialogUtils.showMessage(this, getResources().getString(R.string.activity_signup_email_login_alert_dialog_text)+"("+joinPathId+")");
            }
        }
    }

    /**
     * Request code 9001 is the one onActivityResult sends to handleSignInResult.
     */
    final void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Signing out is skipped when the client is not connected.
     */
    private void signOutGoogle() {
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignUpGoogleResultCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logDebugSubTagged("SignUpActivity", "onActivityResult:" + requestCode + ":" + resultCode + ":" + data);

        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == facebookRequestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == Activity.RESULT_OK) {
                Intent result = new Intent();
                if (data != null) {
                    result.putExtra("SIGNUP_POINT", data.getStringExtra("SIGNUP_POINT"));
                    result.putExtra("MGM_POINT", data.getStringExtra("MGM_POINT"));
                }
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        } else if (requestCode == REQUEST_EXIT) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppLog.logDebugSubTagged("SignUpActivity", "onConnectionFailed:" + connectionResult);
    }

    void showGoogleSignIn(boolean isGoogle) {
        googleSignInButton.setVisibility(View.VISIBLE);
        applyJoinPathVisibility(joinPath);
    }

    /**
     * Only hides buttons and never shows them again. An empty, null or unknown path leaves every
     * button as it is, and the match is case-sensitive. Example: "facebook" hides the Google and
     * email buttons.
     */
    private void applyJoinPathVisibility(String joinPath) {
        if (joinPath != null && joinPath.length() > 0) {
            if ("facebook".contentEquals(joinPath)) {
                googleSignInButton.setVisibility(View.GONE);
                emailButton.setVisibility(View.GONE);
            } else if ("google+".contentEquals(joinPath)) {
                facebookButton.setVisibility(View.GONE);
                emailButton.setVisibility(View.GONE);
            } else if ("email".contentEquals(joinPath)) {
                facebookButton.setVisibility(View.GONE);
                googleSignInButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "joined" and "authenticated" both save credentials and return the points, and the second
     * also shows a toast that the id already exists. "failure" shows the server's join path and
     * id, cancels the result and signs out of both providers. Any other status does nothing.
     */
    @Override
    public void onRequestInfoSucess(Object request, Object response) {
        if (request instanceof RequestPrivateInfo) {

            String responseText = (String) response;
            ResponseSignUpInfo result = signUpGson.fromJson(responseText, ResponseSignUpInfo.class);

            if ("joined".contentEquals(result.getStatus())) {
                saveLoginAndFinish(result.getSignup_point(), result.getMgm_point());
            } else if ("authenticated".contentEquals(result.getStatus())) {
                Toast.makeText(SignUpActivity.this, getString(R.string.signup_exist_id_text), Toast.LENGTH_SHORT).show();
                saveLoginAndFinish(result.getSignup_point(), result.getMgm_point());
            } else if ("failure".contentEquals(result.getStatus())) {
                DialogUtils.showMessage(SignUpActivity.this,
                        String.format(getString(R.string.signup_exist_id_but_pw_fail),
                        result.getJoin_path(), result.getId()));
                setResult(Activity.RESULT_CANCELED);

                com.facebook.login.LoginManager.getInstance().logOut();
                signOutGoogle();
            }
        }
    }

    /**
     * Any request failure shows the message, cancels the result, and signs out of Facebook and
     * Google so another provider can be tried.
     */
    @Override
    public void onRequestInfoFail(int errorCode, String errorMsg) {
        DialogUtils.showMessage(SignUpActivity.this, errorMsg);
        AppLog.logDebug("onRequestInfoFail errorCode = " + errorCode + ", errorMsg = " + errorMsg);

        setResult(Activity.RESULT_CANCELED);

        com.facebook.login.LoginManager.getInstance().logOut();
        signOutGoogle();
    }

    /**
     * The agreement resource is formatted with four arguments in this order: the terms opening
     * tag, a closing tag, the privacy opening tag, and a closing tag. Html.fromHtml turns the
     * anchors into URLSpans, which are then replaced with AgreementLinkSpan. LinkMovementMethod is
     * what makes those spans respond to taps.
     */
    private void setupAgreementLinks() {
        String value = getString(R.string.activity_signup_agreement);
        TextView textView = (TextView) findViewById(R.id.activity_signup_agreement);
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String term = "<b><a href=\"" + AdPocketPrefs.termUrl + "\">";
        String policy = "<b><a href=\"" + AdPocketPrefs.privacyUrl + "\">";
        String data = String.format(value, term, "</a></b>", policy, "</a></b>");
        Spanned html = Html.fromHtml(data);
        // linkify the message
        SpannableStringBuilder linkifiedMessage = new SpannableStringBuilder(html);
        URLSpan[] urls = linkifiedMessage.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceUrlSpan(linkifiedMessage, span);
        }
        textView.setText(linkifiedMessage);
    }

    /**
     * Makes the tutorial image group fill the width and the screen height minus 212 dp. Example:
     * 1920 px at density 3 gives 1920 − 636 = 1284 px; requestLayout applies the changed params.
     */
    private void setupTutorialImageLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        LinearLayout tutorialImageGroup = (LinearLayout) findViewById(R.id.tutorial_image_grp);
        tutorialImageGroup.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        tutorialImageGroup.getLayoutParams().height = height - dpToPx(212);
        tutorialImageGroup.requestLayout();
    }
}
