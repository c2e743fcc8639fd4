/*
 * Exercises HomeActivity on the Robolectric runtime: each test logs a member in through the
 * launcher via HomeHost, opens Home with the intent the launcher produced, and then checks tabs,
 * dashboard figures, popups and started activities or services. Tabs are told apart by the
 * resource each icon was created from and by underline visibility. Scheme and exit extras are put
 * straight into intents. Several tests reopen Home with the same intent after changing backend,
 * package or preference state, so each openHome sees only what was set before it.
 */
package net.dalnebex.havana.ui.home;

import static net.dalnebex.havana.ui.home.HomeHost.idle;
import static net.dalnebex.havana.ui.home.HomeHost.login;
import static net.dalnebex.havana.ui.home.HomeHost.next;
import static net.dalnebex.havana.ui.home.HomeHost.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.dalnebex.havana.gcm.RegistrationIntentService;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the resource id the ImageView's drawable was created from, which separates the
     * normal, disable and update variants of a tab icon.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsFollowTapsSwipesAndSchemes() throws Exception {
        HomeActivity home = openHome(login("tabs@home.example"));
        assertEquals(R.drawable.tab_home_normal, icon(home.homeIcon));
        HomeHost.shot(home, "home");
        // Tapping cashout moves the pager to page 2 and swaps both the icons and the underlines of
        // the old and new tab.
        home.findViewById(R.id.tab_cashout).performClick();
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.tab_cashout_normal, icon(home.cashoutIcon));
        assertEquals(R.drawable.tab_home_disable, icon(home.homeIcon));
        assertEquals(View.VISIBLE, home.cashoutUnderline.getVisibility());
        assertEquals(View.INVISIBLE, home.homeUnderline.getVisibility());
        // Setting the page directly runs the same page-change path a swipe ends in, so the
        // offerwall icon must follow without any tap.
        home.viewPager.setCurrentItem(1); // where a swipe ends
        assertEquals(R.drawable.tab_offerwall_normal, icon(home.offerwallIcon));

        // APP_SCHEME "settings" opens Home on page 3, while "invite" starts InviteFriendActivity
        // on top of Home.
        HomeActivity settings = openHome(new Intent(app, HomeActivity.class).putExtra("APP_SCHEME", "settings"));
        assertEquals(3, settings.viewPager.getCurrentItem());
        assertEquals(R.drawable.tab_setting_normal, icon(settings.settingIcon));
        HomeActivity invite = openHome(new Intent(app, HomeActivity.class).putExtra("APP_SCHEME", "invite"));
        assertEquals(InviteFriendActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        // The EXIT extra makes Home start MainActivity with EXIT set to true and finish itself.
        HomeActivity exit = openHome(new Intent(app, HomeActivity.class).putExtra("EXIT", true));
        Intent launcher = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("EXIT", false));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void dashboardShowsMyInfoAndLogsOutAnUnknownMember() throws Exception {
        Intent intent = login("dash@home.example");
        HomeHost.backend().grantEventPoints("dash@home.example", 1000, "Launch");
        HomeActivity home = openHome(intent);
        // 1,500 is the 1000 granted plus the 500 sign-up points; the screen groups digits with a
        // comma, while the prefs keep the bare 1500.
        assertEquals("1,500", text(home, R.id.home_fragment_user_point_text));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_fragment_user_coupon_count).getVisibility());
        assertEquals("1500", AdPocketPrefs.getTotalEarn(home));

        // After the reset the member no longer exists on the server, so reopening Home with the
        // stored credentials shows an unknown-ID error. Every shown dialog is scanned because the
        // error need not be the latest one.
        HomeHost.backend().reset();
        openHome(intent);
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.append(HomeHost.texts(dialog));
        }
        assertTrue(shown.toString().contains("ID does not exist."));
    }

    @Test
    public void signUpPointsOpenTheRewardPopup() throws Exception {
        HomeHost.backend().reset();
        Activity main = HomeHost.launch();
        // With no stored credentials the launcher first starts the sign-up screen. The member is
        // saved before its result is delivered, so the login that follows succeeds.
        Intent signUp = next(main);
        HomeHost.saveMember("new@home.example");
        // The sign-up result carries both grants as strings; the reward popup opened from Home
        // shows each one and their sum, 500 + 300 = 800.
        shadowOf(main).receiveResult(signUp, Activity.RESULT_OK,
                new Intent().putExtra("SIGNUP_POINT", "500").putExtra("MGM_POINT", "300"));
        Intent popup = shadowOf(openHome(next(main))).getNextStartedActivity();
        RewardPointPopupActivity reward = Robolectric.buildActivity(RewardPointPopupActivity.class, popup).setup().get();
        assertEquals("+500 pts", text(reward, R.id.reward_signup_point_text));
        assertEquals("+300 pts", text(reward, R.id.reward_mgm_point_text));
        assertEquals("Sign-up bonus & Friend invitation", text(reward, R.id.reward_cause_text));
        assertEquals("+800 pts", text(reward, R.id.reward_total_point));
        reward.findViewById(R.id.ok).performClick();
        assertTrue(reward.isFinishing());
    }

    @Test
    public void newerServerVersionBadgesTheSettingsTab() throws Exception {
        Intent intent = login("version@home.example");
        assertEquals(R.drawable.tab_setting_disable, icon(openHome(intent).settingIcon));
        // 1.0.9 is older than the version the backend reports, so the settings tab gets the update
        // badge, which stays when the tab is selected; at 1.1 the badge is gone.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        HomeActivity home = openHome(intent);
        assertEquals(R.drawable.tab_setting_disable_update, icon(home.settingIcon));
        home.findViewById(R.id.tab_setting).performClick();
        assertEquals(R.drawable.tab_setting_normal_update, icon(home.settingIcon));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        assertEquals(R.drawable.tab_setting_disable, icon(openHome(intent).settingIcon));
    }

    @Test
    public void pushRegistrationStartsUntilTheTokenIsSent() throws Exception {
        Intent intent = login("push@home.example");
        // Started services are cleared first so only Home's own starts are seen: registration
        // starts while sentTokenToServer is false and not once it is true.
        shadowOf(app).clearStartedServices();
        openHome(intent);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sentTokenToServer", true).commit();
        shadowOf(app).clearStartedServices();
        openHome(intent);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void couponButtonOpensTheStoreCouponPage() throws Exception {
        HomeActivity home = openHome(login("coupon@home.example"));
        home.findViewById(R.id.home_fragment_coupon).performClick();
        idle(1000);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.tab_cashout_normal, icon(home.cashoutIcon));
        // Pager fragments are found by the tag the support fragment pager adapter gives them,
        // built from the pager's id and the page index, here the store page 2.
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        // The coupon button selects the store page and, inside it, the coupon sub-tab rather than
        // cashout.
        assertEquals(View.VISIBLE, store.getView().findViewById(R.id.tab_coupon_underline).getVisibility());
        assertEquals(View.INVISIBLE, store.getView().findViewById(R.id.tab_cashout_underline).getVisibility());
    }
}
