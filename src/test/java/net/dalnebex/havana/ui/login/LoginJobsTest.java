/*
 * Runs the app's login and sign-up flows end to end from the launcher, against a backend that is
 * reset before each test, and walks the chain of activities by hand. launch starts MainActivity as
 * a launcher tap would. next takes the intent an activity started and either checks it or builds
 * and shows that activity. giveBack hands a finishing child's result to its parent, after which
 * the parent may start the next screen. settle runs the main looper while giving background
 * threads real time, so network answers arrive before the assertions. Shared preferences carry the
 * stored credentials between launches, and dialogText reads whatever dialog is on top.
 */
package net.dalnebex.havana.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.facebook.GraphRequest;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Account;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havana.ui.setting.SettingsAgreementActivity;
import net.dalnebex.havana.ui.setting.SettingsPrivacyActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The login and sign-up jobs, each from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The test application. Its shared preferences hold the stored credentials, user code and join
     * path that the flows write and the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        // Each test starts from a reset backend, so the accounts and mails it sees come only from
        // that test.
        backend = TestHost.backend();
        backend.reset();
        TestHost.signPackage();
    }

    @Test
    public void storedCredentialsLogInAndOpenHome() {
        Account account = backend.createAccount("auto@mail.example", "secret1", "email", "Auto");
        storeCredentials("auto@mail.example", "secret1");
        // A one-element array lets the anonymous receiver keep a count. It should see exactly one
        // ad item request after login.
        final int[] adItemRequests = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adItemRequests[0]++;
            }
        }, new IntentFilter(AdpocketManagerService.actionRequestAdItem));

        MainActivity main = launch();
        // Stored credentials skip sign-up: the launcher logs in, goes straight to Home, starts
        // nothing else and finishes itself.
        next(main, HomeActivity.class, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
        assertEquals(1, adItemRequests[0]);
        assertEquals(String.valueOf(account.userCd), AdPocketPrefs.getUserCd(app));
        assertEquals("email", AdPocketPrefs.getJoinPath(app));
        assertEquals("ab", account.tamperFlag());

        // A second launch must not add a second REFERER analytics hit.
        launch();
        assertEquals(1, analyticsEvents("REFERER"));
    }

    @Test
    public void firstRunOpensSignUpWithTheButtonsTheJoinPathAllows() throws Exception {
        SignUpActivity signUp = next(launch(), SignUpActivity.class, true);
        ViewPager pager = (ViewPager) signUp.findViewById(R.id.viewpager_unselected_background);
        // The background pager holds four pages, and its indicator has been laid out with a
        // non-zero width.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(signUp.findViewById(R.id.indicator_unselected_background).getWidth() > 0);
        assertVisible(signUp, true, true, true);
        TestHost.screenshot(signUp, "signup");

        // the device's udid now belongs to an email account: only the email button is left
        backend.createAccount("known@mail.example", "secret2", "email", "Known");
        storeCredentials("known@mail.example", "secret2");
        next(launch(), HomeActivity.class, false);
        // Clearing the preferences drops the stored credentials. The next launch therefore returns
        // to sign-up, while the backend still knows the device's account.
        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit().clear().commit();
        signUp = next(launch(), SignUpActivity.class, true);
        assertVisible(signUp, false, false, true);
        assertTrue(dialogText().contains("(known@mail.example)"));
    }

    @Test
    public void emailSignUpChecksTheFormThenJoinsAndOpensHome() {
        MainActivity main = launch();
        SignUpActivity signUp = next(main, SignUpActivity.class, true);
        signUp.findViewById(R.id.customEmailLogin).performClick();
        EmailSignUpActivity form = next(signUp, EmailSignUpActivity.class, true);
        EditText email = (EditText) form.findViewById(R.id.email);
        EditText password = (EditText) form.findViewById(R.id.password);

        // Both values are rejected by the form's checks. Each field shows its own error, focus
        // goes to the email field, and no account is created.
        email.setText("new.member@mail");
        password.setText("12345");
        form.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(form.getString(R.string.error_invalid_email), email.getError().toString());
        assertEquals(form.getString(R.string.error_invalid_password), password.getError().toString());
        assertTrue(email.isFocused());
        assertNull(backend.account("new.member@mail"));

        email.setText("new.member@mail.example");
        password.setText("123456");
        // Submits through the password field's IME action instead of the button; this path must
        // also send the form.
        password.onEditorAction(R.id.login);
        settle();
        assertEquals("email", backend.account("new.member@mail.example").joinPath);
        assertEquals(AdPocketPrefs.sha256("123456"), AdPocketPrefs.getPassword(app));
        // Results pass back up the chain, from the form to sign-up to the launcher. Only then does
        // the launcher start Home with the SIGNUP_POINT extra.
        giveBack(signUp, form);
        giveBack(main, signUp);
        Intent home = next(main, HomeActivity.class, false);
        assertEquals("500", home.getStringExtra("SIGNUP_POINT"));
    }

    @Test
    public void emailSignUpKeepsTheFormHiddenUntilTheServerAnswers() {
        EmailSignUpActivity form = emailForm("slow.member@mail.example");
        // While this thread holds the backend object's monitor, the form is expected to stay
        // hidden. After the block, a further settle lets the form finish.
        synchronized (backend) {
            form.findViewById(R.id.email_sign_in_button).performClick();
            settle();
            assertEquals(View.GONE, form.findViewById(R.id.login_form).getVisibility());
        }
        settle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void emailSignUpThatFailsGivesNoOkResult() {
        EmailSignUpActivity form = emailForm("offline.member@mail.example");
        // The backend is down only for the click. The finally block restarts it even if the click
        // throws, so later steps and tests still have a backend.
        backend.stop();
        try {
            form.findViewById(R.id.email_sign_in_button).performClick();
            settle();
        } finally {
            backend.start();
        }
        // Backing out after the failed request must leave the result CANCELED rather than OK.
        form.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
    }

    @Test
    public void emailLoginChecksTheFieldsThenStoresTheCredentials() throws Exception {
        backend.createAccount("member@mail.example", "secret3", "email", "Member");
        // chain holds the launcher, sign-up, email form and login, in the order they were opened.
        // Their results are handed back in reverse order below.
        Activity[] chain = openLogin();
        LoginActivity login = (LoginActivity) chain[3];
        TestHost.screenshot(login, "login");
        ((EditText) login.findViewById(R.id.email_header)).setText("member@mail.example");
        // With the email filled in but no password, OK only shows a dialog asking for the
        // password.
        login.findViewById(R.id.ok).performClick();
        assertEquals(login.getString(R.string.please_input_password_desc), dialogText());

        ((EditText) login.findViewById(R.id.password)).setText("secret3");
        login.findViewById(R.id.ok).performClick();
        settle();
        assertEquals("member@mail.example", AdPocketPrefs.getEmail(app));
        assertEquals(AdPocketPrefs.sha256("secret3"), AdPocketPrefs.getPassword(app));
        // and left out of backups
        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
        giveBack(chain[2], login);
        giveBack(chain[1], chain[2]);
        giveBack(chain[0], chain[1]);
        next(chain[0], HomeActivity.class, false);
    }

    @Test
    public void resetPasswordAnswersByJoinPath() {
        backend.createAccount("forgot@mail.example", "secret4", "email", "Forgot");
        backend.createAccount("fb.member@mail.example", "fb-id", "facebook", "Fb");
        LoginActivity login = (LoginActivity) openLogin()[3];
        EditText email = (EditText) login.findViewById(R.id.email_header);

        email.setText("forgot@mail.example");
        // An email account gets a reset mail and a dialog naming its address.
        login.findViewById(R.id.lost_passwd).performClick();
        settle();
        assertEquals(login.getString(R.string.password_mail_sent_desc, "forgot@mail.example"), dialogText());
        assertEquals("forgot@mail.example", backend.mails().get(0).to);

        email.setText("nobody@mail.example");
        // An unknown address gets the backend's error text shown as it is.
        login.findViewById(R.id.lost_passwd).performClick();
        settle();
        assertEquals("ID does not exist.", dialogText());

        email.setText("fb.member@mail.example");
        // An account made through Facebook has no password to reset. The dialog names its join
        // path, its positive button opens sign-up with that join path, and no second mail is sent.
        login.findViewById(R.id.lost_passwd).performClick();
        settle();
        assertTrue(dialogText().startsWith(
                login.getString(R.string.signup_exist_id_but_pw_fail, "facebook", "fb.member@mail.example")));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent signUp = next(login, SignUpActivity.class, false);
        assertEquals("facebook", signUp.getStringExtra("join_path"));
        assertEquals(1, backend.mails().size());
    }

    @Test
    public void facebookSignUpJoinsAndOpensHome() {
        MainActivity main = launch();
        SignUpActivity signUp = next(main, SignUpActivity.class, true);
        // The Facebook login as run here yields a fixed profile. The account is created with the
        // facebook join path, and the hashed Facebook id is stored as the password.
        signUp.findViewById(R.id.login_button).performClick();
        settle();
        Account account = backend.account("standin.user@mail.example");
        assertEquals("facebook", account.joinPath);
        assertEquals(AdPocketPrefs.sha256("100000000000001"), AdPocketPrefs.getPassword(app));
        giveBack(main, signUp);
        Intent home = next(main, HomeActivity.class, false);
        assertEquals("500", home.getStringExtra("SIGNUP_POINT"));
    }

    @Test
    public void failedFacebookProfileRequestIsToldNotCrashed() {
        SignUpActivity signUp = next(launch(), SignUpActivity.class, true);
        // A me request without an access token is executed directly, and its answer is fed through
        // FacebookProfileCallback wrapping FacebookLoginCallback. The failure must end in an error
        // dialog and a hidden button, not a crash.
        GraphRequest.newMeRequest(null, new FacebookProfileCallback(new FacebookLoginCallback(signUp))).executeAsync();
        settle();
        assertEquals(signUp.getString(R.string.activity_signup_facebook_get_email_error), dialogText());
        assertEquals(View.GONE, signUp.findViewById(R.id.login_button).getVisibility());
    }

    /** Taps the Google button and hands the sign-in screen's answer back to the sign-up screen. */
    private void signInWithGoogle(SignUpActivity signUp) {
        signUp.findViewById(R.id.sign_in_button).performClick();
        // The intent started by the Google button is used to run the sign-in screen itself. That
        // screen's result code and data then go back to sign-up as if it had returned normally.
        Intent signIn = shadowOf(signUp).getNextStartedActivity();
        Activity google = Robolectric.buildActivity(
                com.google.android.gms.auth.api.signin.GoogleSignInActivity.class, signIn).setup().get();
        shadowOf(signUp).receiveResult(signIn, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        settle();
    }

    @Test
    public void googleSignInJoinsAndOpensHome() {
        MainActivity main = launch();
        SignUpActivity signUp = next(main, SignUpActivity.class, true);
        signInWithGoogle(signUp);
        // Google sign-in records the join path as google+, both on the backend and in preferences.
        assertEquals("google+", backend.account("standin.user@gmail.example").joinPath);
        giveBack(main, signUp);
        next(main, HomeActivity.class, false);
        assertEquals("google+", AdPocketPrefs.getJoinPath(app));
    }

    @Test
    public void signUpOfAnExistingIdAuthenticatesOrFails() {
        // The Facebook account is created with the same id the login yields, so sign-up
        // authenticates it, giving a toast and RESULT_OK. The Google address already belongs to an
        // email account with another password, so Google sign-up fails with a dialog naming the
        // email join path and RESULT_CANCELED.
        backend.createAccount("standin.user@mail.example", "100000000000001", "facebook", "Fb");
        backend.createAccount("standin.user@gmail.example", "another password", "email", "G");
        MainActivity main = launch();
        SignUpActivity signUp = next(main, SignUpActivity.class, true);
        signUp.findViewById(R.id.login_button).performClick();
        settle();
        assertEquals(signUp.getString(R.string.signup_exist_id_text), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit().clear().commit();
        signUp = next(launch(), SignUpActivity.class, true);
        signInWithGoogle(signUp);
        assertTrue(dialogText().startsWith(
                signUp.getString(R.string.signup_exist_id_but_pw_fail, "email", "standin.user@gmail.example")));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signUp).getResultCode());
    }

    @Test
    public void agreementLinksShowThePagesFetchedAtStart() throws Exception {
        SignUpActivity signUp = next(launch(), SignUpActivity.class, true);
        TextView footer = (TextView) signUp.findViewById(R.id.activity_signup_agreement);
        // The footer holds exactly two clickable spans. The first opens the terms page and the
        // second the privacy page, and each page's web view shows its HTML.
        ClickableSpan[] links = ((Spanned) footer.getText()).getSpans(0, footer.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(footer);
        Activity terms = next(signUp, SettingsAgreementActivity.class, true);
        assertTrue(loadedHtml(terms).contains("<title>Terms of service</title>"));
        links[1].onClick(footer);
        Activity privacy = next(signUp, SettingsPrivacyActivity.class, true);
        assertTrue(loadedHtml(privacy).contains("<title>Privacy policy</title>"));
        assertEquals(signUp.getString(R.string.privacy_policy_text),
                ((TextView) privacy.findViewById(R.id.top_banner_title)).getText().toString());
    }

    @Test
    public void missingAdvertisingIdIsReportedAndEndsTheApp() throws Exception {
        standin.Settings.get("google.limitAdTracking", "");
        // Settings keeps its values in a private static Properties, and the override is written
        // straight into it. setProperty returns the old value or null, which lets the finally
        // block restore or remove the key so other tests see the original settings.
        Field field = standin.Settings.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(null);
        Object before = settings.setProperty("google.limitAdTracking", "true");
        try {
            MainActivity main = launch();
            assertEquals(main.getString(R.string.google_adid_not_exist_text), dialogText());
            // With ad tracking limited, the launcher reports the failure to the backend and shows
            // its dialog. After the positive button it finishes without starting anything.
            assertEquals("true", backend.adIdFailures().get(0).get("limitAdTrackingEnabled"));
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(main.isFinishing());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            if (before == null) {
                settings.remove("google.limitAdTracking");
            } else {
                settings.setProperty("google.limitAdTracking", (String) before);
            }
        }
    }

    @Test
    public void loginRetryAfterANetworkErrorOpensHomeOnce() {
        backend.createAccount("retry@mail.example", "secret5", "email", "Retry");
        storeCredentials("retry@mail.example", "secret5");
        // The stored login fails while the backend is down. After the restart, the dialog's
        // positive button retries, and Home must be started once with nothing after it.
        backend.stop();
        MainActivity main;
        try {
            main = launch();
            assertTrue(dialogText().startsWith("Login Fail"));
        } finally {
            backend.start();
        }
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        next(main, HomeActivity.class, false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- the host's part: launching, passing results back, settling the looper ----

    private MainActivity launch() {
        // ACTION_MAIN with the launcher category is the intent a launcher tap gives the app, so
        // MainActivity starts as it would for a user.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // setup drives the activity through create, start and resume and makes it visible. settle
        // then lets its background work finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** The next activity that from started: built and shown when show, else only its intent checked. */
    @SuppressWarnings("unchecked")
    private static <T> T next(Activity from, Class<? extends Activity> type, boolean show) {
        // Each call pops one intent from the list of activities that from has started, so calls
        // see them in start order. The result type T is chosen by the caller: an Intent when show
        // is false, the activity otherwise. A mismatch fails with a ClassCastException at the call
        // site.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (!show) {
            return (T) intent;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return (T) activity;
    }

    private static void giveBack(Activity parent, Activity child) {
        // The child must already be finishing. Its own intent tells the parent's shadow which
        // request it answers, and settle lets the parent act on the result.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** launcher → sign-up → email sign-up, filled in with a valid password. */
    private EmailSignUpActivity emailForm(String email) {
        SignUpActivity signUp = next(launch(), SignUpActivity.class, true);
        signUp.findViewById(R.id.customEmailLogin).performClick();
        EmailSignUpActivity form = next(signUp, EmailSignUpActivity.class, true);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.password)).setText("123456");
        return form;
    }

    /** launcher → sign-up → email sign-up → its top bar's login. */
    private Activity[] openLogin() {
        MainActivity main = launch();
        SignUpActivity signUp = next(main, SignUpActivity.class, true);
        signUp.findViewById(R.id.customEmailLogin).performClick();
        EmailSignUpActivity form = next(signUp, EmailSignUpActivity.class, true);
        form.findViewById(R.id.top_banner_sub_menu).performClick();
        return new Activity[] {main, signUp, form, next(form, LoginActivity.class, true)};
    }

    private static void settle() {
        // Thirty rounds each move the main looper 100 ms ahead (3 s in all) and sleep 20 ms of
        // real time (about 0.6 s). This lets other threads reply, and the replies they post to the
        // main thread are then run.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void storeCredentials(String email, String password) {
        // Writes the credentials under the keys the launcher logs in with. The password is hashed
        // with AdPocketPrefs.sha256, the same form the other assertions expect the app to store.
        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit().putString("EMAIL", email)
                .putString("PASSWORD", AdPocketPrefs.sha256(password)).commit();
    }

    private static void assertVisible(Activity signUp, boolean facebook, boolean google, boolean email) {
        assertEquals(facebook, signUp.findViewById(R.id.login_button).getVisibility() == View.VISIBLE);
        assertEquals(google, signUp.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE);
        assertEquals(email, signUp.findViewById(R.id.customEmailLogin).getVisibility() == View.VISIBLE);
    }

    private static int analyticsEvents(String category) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            // Counts messages under the analytics log tag that are hits and also mention the
            // category.
            n += item.msg.contains("Hit") && item.msg.contains(category) ? 1 : 0;
        }
        return n;
    }

    /** The texts of the dialog on top, one a line. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog is on top and still showing.
        assertTrue(dialog != null && dialog.isShowing());
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Buttons are TextViews too. They are left out so only the dialog's title and message
        // texts are joined, one per line.
        if (view instanceof TextView && !(view instanceof android.widget.Button)) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String loadedHtml(Activity web) {
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        // The page may have been loaded with or without a base URL; the data loaded with a base
        // URL is read first.
        return view.getLastLoadDataWithBaseURL() != null ? view.getLastLoadDataWithBaseURL().data : view.getLastLoadData().data;
    }

}
