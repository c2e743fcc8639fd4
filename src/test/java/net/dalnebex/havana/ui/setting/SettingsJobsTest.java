/*
 * Robolectric tests that drive the Settings screens of HomeActivity against the backend returned
 * by TestHost. Each test gets a fresh account from signIn, whose credentials are written into the
 * app's shared preferences so that Home starts signed in. openSettingsTab then builds Home and
 * waits until the backend's answers have changed what it shows. A Settings row is tapped, and
 * started takes the requested activity off the shadow's queue of started intents and builds it
 * with that intent. Asynchronous work is drained by waitFor and idle, which step the main looper
 * in 50 ms slices. Dialogs are read and pressed through ShadowDialog's latest dialog, so each
 * press must come after the dialog it targets has appeared.
 */
package net.dalnebex.havana.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import net.dalnebex.backend.Account;
import net.dalnebex.backend.Backend;
import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.TestHost;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab's jobs, from the tab of a signed-in email account against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Static because JUnit makes a new instance for every test. Together with System.nanoTime it
     * gives each test an email no earlier test used, so no test finds an account changed by
     * another.
     */
    private static int accounts;
    private Application app;
    private Backend backend;
    private Account account;
    private HomeActivity home;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        backend = TestHost.backend();
        // For the third test to run, the id reads "settings3.<nanos>@mail.example". The plain
        // "secret1" is what the change-password test types as the current password.
        account = backend.createAccount("settings" + (++accounts) + "." + System.nanoTime() + "@mail.example",
                "secret1", "email", "Tester");
        // The password is stored as its SHA-256 hash, the same form the change-password test later
        // compares with AdPocketPrefs.getPassword. commit writes synchronously, so the values are
        // in place before Home is built.
        app.getSharedPreferences(AdPocketPrefs.prefsName, 0).edit().putString("EMAIL", account.id)
                .putString("PASSWORD", AdPocketPrefs.sha256("secret1")).commit();
        AdPocketPrefs.setJoinPath(app, "email");
        // The backend's user code stored here is the one the inquiry test expects to find on the
        // inquiry it sends.
        AdPocketPrefs.setUserCd(app, String.valueOf(account.userCd));
    }

    /**
     * Starts Home, waits for its answers (the badges' counts and the version, shown by the tab's
     * icon) and goes to the Settings tab.
     */
    private void openSettingsTab(final int settingIcon) {
        // setup() runs create, start and resume, so Home's requests to the backend are already
        // under way when the wait begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both parts must hold. A non-empty notice-new value shows the answer has arrived.
                // The tab icon's resource must equal the one the caller expects, which differs
                // when the installed version is older than the backend's
                // (tab_setting_disable_update). If they never match, waitFor fails the test.
                return !AdPocketPrefs.getNoticeNew(app).isEmpty() && settingIcon == shadowOf(
                        ((ImageView) home.findViewById(R.id.tab_setting)).getDrawable()).getCreatedFromResId();
            }
        });
        home.findViewById(R.id.tab_setting).performClick();
        // 300 ms is six 50 ms looper steps, enough for the tab switch to settle before rows are
        // clicked.
        idle(300);
    }

    /** Taps a Settings row and starts the screen it asks for. */
    private <T extends Activity> T openRow(int rowId, Class<T> screen) {
        home.findViewById(rowId).performClick();
        return started(home, screen);
    }

    private <T extends Activity> T started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue. If no activity was started it
        // returns null, and the next line fails with an exception instead of an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the same intent, so any extras the row put on it reach the new
        // activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the backend's answer has done its part. */
    private static void waitFor(Callable<Boolean> done) {
        try {
            // At most 200 rounds of 50 ms looper time, about 10 s of simulated time. Each round
            // also sleeps 10 ms of real time so that background threads can post their results.
            for (int i = 0; i < 200 && !done.call(); i++) {
                idle(50);
            }
            // Checking once more turns a timeout into a failed assertion. An exception thrown by
            // call is wrapped in AssertionError. An AssertionError is an Error, not an Exception,
            // so it passes through unwrapped.
            assertTrue(done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen's request has come back and its progress is gone. */
    private static void loaded() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The screen must already have shown a progress dialog. If no dialog exists,
                // getLatestDialog returns null and the resulting exception reaches the test as an
                // AssertionError through waitFor.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static void idle(long ms) {
        // The time is rounded up to whole 50 ms steps. For example, idle(120) runs the steps for t
        // = 0, 50 and 100, which is 150 ms of looper time.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep lets other threads run between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A finger's tap, which the switches need before they act (their touch flags). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // A down and an up at the view's centre, 50 ms apart, make a real tap. It goes through the
        // switch's touch handling, where setChecked alone does not.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 200 ms let a dialog opened by the tap appear before the caller looks for it.
        idle(200);
    }

    private static String dialogText() {
        // The text of every view in the newest dialog's window, so a test can check for a message
        // whatever view holds it.
        return TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void press(int button) {
        // Used with android.R.id.button1 and button2, the positive and negative buttons of an
        // AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(100);
    }

    @Test
    public void versionBadgesAndStoreUpdate() throws Exception {
        openSettingsTab(R.drawable.tab_setting_disable);
        // Here the installed version is not older than the backend's, so the button shows no
        // update (see the next click).
        assertEquals("1.0.10", ((TextView) home.findViewById(R.id.current_version)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.notice_new).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.faq_new).getVisibility());
        TestHost.screenshot(home, "settings");
        // Up to date: the button does nothing.
        home.findViewById(R.id.setting_update).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Lowering the installed versionName makes the backend's version newer. The second
        // openSettingsTab therefore waits for the update icon instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        openSettingsTab(R.drawable.tab_setting_disable_update);
        assertEquals(app.getString(R.string.setting_update), ((TextView) home.findViewById(R.id.setting_update)).getText());
        home.findViewById(R.id.setting_update).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button must open the store page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void lockScreenEarnNotificationAndWifiSwitches() throws Exception {
        openSettingsTab(R.drawable.tab_setting_disable);
        CompoundButton lock = home.findViewById(R.id.first_screen_app_execution);
        // The lock-screen switch starts checked for a new account.
        assertTrue(lock.isChecked());
        // Set by code, not by a finger: nothing happens.
        lock.setChecked(false);
        assertTrue(AppSettings.isLockscreenEnabled(app));
        // The switch is checked again so that the next finger tap turns it off and opens the
        // off-period dialog.
        lock.setChecked(true);

        tap(lock);
        Spinner choices = ShadowDialog.getLatestDialog().findViewById(R.id.lockscreen_off_spinner);
        // The dialog offers five off periods.
        assertEquals(5, choices.getCount());
        choices.setSelection(1);
        idle(200);
        press(android.R.id.button1);
        assertFalse(AppSettings.isLockscreenEnabled(app));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService("alarm")).getNextScheduledAlarm();
        // Choosing position 1 must schedule re-enabling four hours ahead: 4 × 3,600,000 ms, give
        // or take one minute for the time the test takes.
        assertEquals(4 * 3600000L, alarm.triggerAtTime - System.currentTimeMillis(), 60000);
        // Sending the alarm's PendingIntent stands in for the alarm going off, and it must turn
        // the lock screen back on.
        alarm.operation.send();
        idle(200);
        assertTrue(AppSettings.isLockscreenEnabled(app));

        tap(lock);
        // The setting must still read enabled after this tap.
        assertTrue(AppSettings.isLockscreenEnabled(app));
        tap(lock);
        // The negative button cancels the dialog. The switch must then snap back to checked, and
        // the setting must stay enabled.
        press(android.R.id.button2);
        assertTrue(lock.isChecked());
        assertTrue(AppSettings.isLockscreenEnabled(app));

        tap(home.findViewById(R.id.earn_notification));
        // Notifications start on, so one tap turns them off. The Wi-Fi-only option starts off, so
        // one tap turns it on.
        assertFalse(AppSettings.isNotificationEnabled(app));
        tap(home.findViewById(R.id.allow_ad_when_wifi));
        assertTrue(AppSettings.getAdViewWhenWifiOnly(app));
    }

    @Test
    public void myInfoSavedAndShownAgain() throws Exception {
        // The APP_SCHEME extra "targeting" makes Home start the account screen itself, with no tab
        // or row click.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("APP_SCHEME", "targeting")).setup().get();
        final SettingsAccountActivity info = started(home, SettingsAccountActivity.class);
        loaded();
        assertEquals(account.id, ((TextView) info.findViewById(R.id.account_email)).getText().toString());
        Spinner region = info.findViewById(R.id.account_region);
        // The region spinner has seven entries. Position 2 is saved as the region checked below.
        assertEquals(7, region.getCount());
        info.findViewById(R.id.account_gender_male).performClick();
        info.findViewById(R.id.account_martial_status_single).performClick();
        ((Spinner) info.findViewById(R.id.account_year_of_birth)).setSelection(1985 - 1960 + 1);
        region.setSelection(2);
        idle(200);
        // No interest chosen yet: no complete button.
        assertEquals(View.GONE, info.findViewById(R.id.complete).getVisibility());
        ((ViewGroup) info.findViewById(R.id.tagview)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.complete).getVisibility());
        TestHost.screenshot(info, "myinfo");

        info.findViewById(R.id.complete).performClick();
        // The screen finishes only after the backend has accepted the save.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.isFinishing();
            }
        });
        // The backend's account object itself is checked, so the values must have arrived through
        // the request.
        assertEquals("1985", account.age);
        assertEquals("Ho Chi Minh", account.region);
        assertEquals("male/single/Games", account.gender + "/" + account.maritalStatus + "/" + account.interest);
        // The first save of these details must bring the reward toast with 200 filled in.
        assertEquals(String.format(app.getString(R.string.myinfo_register_event_reward_toast), "200"),
                ShadowToast.getTextOfLatestToast());

        // From the day's cache: the saved year and region show again, no request, no progress left.
        SettingsAccountActivity again = openRow(R.id.layout_account, SettingsAccountActivity.class);
        idle(200);
        // The same positions chosen before (26 for the year, 2 for the region) must be selected
        // again.
        assertEquals(26, ((Spinner) again.findViewById(R.id.account_year_of_birth)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.account_region)).getSelectedItemPosition());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noticesAndFaq() {
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsAnnouncementActivity notices = openRow(R.id.layout_announcemenet, SettingsAnnouncementActivity.class);
        loaded();
        ExpandableListView list = notices.findViewById(R.id.elv_list);
        // Three notices are expected. Their titles are read straight from the adapter's groups.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Cash-out to game cards is open", list.getExpandableListAdapter().getGroup(0));
        // The FAQ row opens the same activity class, which loads a different list.
        SettingsAnnouncementActivity faq = openRow(R.id.layout_faq, SettingsAnnouncementActivity.class);
        loaded();
        assertEquals("How do I earn points?",
                ((ExpandableListView) faq.findViewById(R.id.elv_list)).getExpandableListAdapter().getGroup(0));

        // A page_notice link naming notice 3 goes through the app's URL handling like any in-app
        // link.
        HavanaHelper.openUrl(home, "page_notice://3");
        Intent link = shadowOf(home).getNextStartedActivity();
        // The implicit intent is resolved through the package manager to an explicit class, so
        // Robolectric can build that activity with the link's data intact.
        Intent resolved = new Intent(link).setComponent(null).setClassName(app,
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SettingsAnnouncementActivity linked = Robolectric.buildActivity(SettingsAnnouncementActivity.class, resolved).setup().get();
        loaded();
        // The linked notice must open expanded as the first group.
        assertTrue(((ExpandableListView) linked.findViewById(R.id.elv_list)).isGroupExpanded(0));
    }

    @Test
    public void tutorialPages() {
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsTutorialActivity tutorial = openRow(R.id.layout_tutorial, SettingsTutorialActivity.class);
        // The tutorial pager holds four pages.
        assertEquals(4, ((android.support.v4.view.ViewPager) tutorial.findViewById(R.id.viewpager_unselected_background))
                .getAdapter().getCount());
    }

    @Test
    public void customerServiceInquiry() throws Exception {
        openSettingsTab(R.drawable.tab_setting_disable);
        final SettingsCustomerServiceActivity form = openRow(R.id.layout_inquiry, SettingsCustomerServiceActivity.class);
        loaded();
        // The email field is filled from the signed-in account.
        assertEquals(account.id, ((EditText) form.findViewById(R.id.email_header)).getText().toString());
        Spinner types = form.findViewById(R.id.inquiry_type);
        assertEquals(5, types.getCount());
        // Position 1 of the five types is sent as type code 2 (see the check below).
        types.setSelection(1);
        ((EditText) form.findViewById(R.id.inquiry_content)).setText("My points did not arrive.");
        // The count before sending shows whether the blocked attempt reached the backend.
        int before = backend.inquiries().size();
        // No title: marked, nothing sent.
        form.findViewById(R.id.ok).performClick();
        idle(300);
        assertNotNull(((EditText) form.findViewById(R.id.inquiry_title)).getError());
        assertEquals(before, backend.inquiries().size());
        TestHost.screenshot(form, "inquiry");

        ((EditText) form.findViewById(R.id.inquiry_title)).setText("Points");
        form.findViewById(R.id.ok).performClick();
        loaded();
        Backend.Inquiry sent = backend.inquiries().get(backend.inquiries().size() - 1);
        // The type code, title and user code are joined, so a single assertion checks all three.
        // The user code comes from signIn.
        assertEquals("2/Points/" + account.userCd, sent.typeCd + "/" + sent.subject + "/" + sent.userCd);
        assertEquals(app.getString(R.string.inquiry_registered_toast_text), ShadowToast.getTextOfLatestToast());
        // After a successful send the form closes itself.
        assertTrue(form.isFinishing());
    }

    @Test
    public void termsAndPrivacyPages() {
        // setHtmlContent is set on the class, so its value can outlive a single test. Clearing it
        // makes the terms screen load termUrl, which is asserted next.
        SettingsAgreementActivity.setHtmlContent(null);
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsAgreementActivity terms = openRow(R.id.layout_agreement, SettingsAgreementActivity.class);
        assertEquals(AdPocketPrefs.termUrl, shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title text must be shown in the view above the page.
        assertTrue(TestHost.texts(terms.findViewById(R.id.topview)).contains(app.getString(R.string.term_of_use_text)));
        SettingsPrivacyActivity privacy = openRow(R.id.layout_privacy, SettingsPrivacyActivity.class);
        assertEquals(AdPocketPrefs.privacyUrl, shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void partnershipMailWebAndCall() {
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsCaulyInfoAndAllianceActivity contact = openRow(R.id.layout_alliance_propose, SettingsCaulyInfoAndAllianceActivity.class);
        contact.findViewById(R.id.cauly_sale).performClick();
        // Each contact row starts its own intent: a mailto address, a web address, and a direct
        // call.
        assertEquals("mailto:" + app.getString(R.string.partnership_sales), shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.cauly_web).performClick();
        assertEquals(app.getString(R.string.partnership_website), shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.cauly_tel).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        // Action and data are joined so that one assertion checks both.
        assertEquals(Intent.ACTION_CALL + " tel:" + app.getString(R.string.partnership_tel_real_number),
                call.getAction() + " " + call.getDataString());
    }

    @Test
    public void changePassword() {
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsChangePasswordActivity change = openRow(R.id.layout_change_password, SettingsChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.current_password)).setText("secret1");
        ((EditText) change.findViewById(R.id.new_password)).setText("abc");
        ((EditText) change.findViewById(R.id.new_password_confirm)).setText("abc");
        // Too short: told so, nothing sent.
        change.findViewById(R.id.change).performClick();
        // Three characters are too short. A dialog says so, and the backend's hash stays the old
        // one.
        idle(300);
        assertTrue(dialogText().contains(app.getString(R.string.please_input_password_minimum_length)));
        assertEquals(AdPocketPrefs.sha256("secret1"), account.passwordHash());

        ((EditText) change.findViewById(R.id.new_password)).setText("better2");
        ((EditText) change.findViewById(R.id.new_password_confirm)).setText("better2");
        change.findViewById(R.id.change).performClick();
        loaded();
        // A successful change must update both the backend's hash and the hash kept in local
        // preferences, or the next sign-in would send a stale password.
        assertEquals(AdPocketPrefs.sha256("better2"), account.passwordHash());
        assertEquals(AdPocketPrefs.sha256("better2"), AdPocketPrefs.getPassword(app));
        assertEquals(app.getString(R.string.password_changed_desc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawMembership() {
        openSettingsTab(R.drawable.tab_setting_disable);
        SettingsMemberWithdrawActivity withdraw = openRow(R.id.layout_member_withdraw, SettingsMemberWithdrawActivity.class);
        ((CompoundButton) withdraw.findViewById(R.id.radio_withdraw_low_reward)).setChecked(true);
        // Agreement not checked: told so, no confirm dialog.
        withdraw.findViewById(R.id.member_withdraw_delete).performClick();
        idle(200);
        assertTrue(dialogText().contains(app.getString(R.string.please_agree_member_withdraw_desc)));

        ((CompoundButton) withdraw.findViewById(R.id.checkBox_member_withdraw_agree)).setChecked(true);
        withdraw.findViewById(R.id.member_withdraw_delete).performClick();
        idle(200);
        // With the agreement checked, a confirm dialog appears instead of the reminder.
        assertTrue(dialogText().contains(app.getString(R.string.question_confirm_resign_desc)));
        press(android.R.id.button1);
        loaded();
        // Confirming deletes the account on the backend and clears the stored email.
        assertNull(backend.account(account.id));
        assertEquals("", AdPocketPrefs.getEmail(app));
        assertEquals(app.getString(R.string.resign_done_desc), ShadowToast.getTextOfLatestToast());
        Intent exit = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), exit.getComponent().getClassName());
        // The screen starts Home with EXIT set to true.
        assertTrue(exit.getBooleanExtra("EXIT", false));
    }
}
