/*
 * Hosts the main four-page pager and its tab bar of icons and underlines. onCreate either forwards
 * an EXIT request to MainActivity and finishes, or it binds the tabs. It then picks the start page
 * from an APP_SCHEME extra, or else may open a reward popup from point extras. It also starts
 * token registration when needed and requests the server's app version. selectTab keeps one icon
 * and underline highlighted, stores a value in the static selectedTab and logs an analytics event.
 * resetTabIcons and selectTab both read updateAvailable, which the version reply sets when the
 * server version is newer.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sdk.core.common.util.AppLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havana.gcm.RegistrationIntentService;
import net.dalnebex.havana.ui.login.MainActivity;
import net.dalnebex.havana.ui.setting.SettingsAccountActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestSettingAppVersionInfo;
import net.dalnebex.havanacore.response.ResponseAppVersionInfo;
import net.dalnebex.tinhvan.mola.R;

public class HomeActivity extends HavanaActivity implements View.OnClickListener {

    HomePagerAdapter pagerAdapter;
    ViewPager viewPager;

    /**
     * One underline and one icon per tab, in pager order: home, offer wall, cashout and setting.
     * selectTab highlights one pair, and resetTabIcons dims all of them.
     */
    View homeUnderline;
    View offerwallUnderline;
    View cashoutUnderline;
    View settingUnderline;

    ImageView homeIcon;
    ImageView offerwallIcon;
    ImageView cashoutIcon;
    ImageView settingIcon;

    /**
     * Used only to parse the app version reply.
     */
    Gson versionGson = new Gson();

    /**
     * Static, so every instance shares it. It holds the second argument of the last selectTab call
     * rather than the page index, and onCreate resets it to 0.
     */
    public static int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

       //for app termination
        if (getIntent().getBooleanExtra("EXIT", false)) {
            // The flag is forwarded to MainActivity, and return skips the rest of onCreate, so no
            // views, services or requests are set up for a finishing activity.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
            return;
        }

        selectedTab = 0;
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());

        homeUnderline = findViewById(R.id.tab_home_underline);
        offerwallUnderline = findViewById(R.id.tab_offerwall_underline);
        cashoutUnderline = findViewById(R.id.tab_cashout_underline);
        settingUnderline = findViewById(R.id.tab_setting_underline);

        homeIcon = (ImageView)findViewById(R.id.tab_home);
        offerwallIcon = (ImageView)findViewById(R.id.tab_offerwall);
        cashoutIcon = (ImageView)findViewById(R.id.tab_cashout);
        settingIcon = (ImageView)findViewById(R.id.tab_setting);

        homeIcon.setOnClickListener(this);
        offerwallIcon.setOnClickListener(this);
        cashoutIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // A scheme is matched by prefix; for example, "offerwall/abc" opens page 1. Each branch
        // highlights its tab and moves the pager itself. Most branches pass the current
        // selectedTab and leave it unchanged, while "store" stores 20. "invite" and "targeting"
        // also open another activity on top. A scheme matching none of the prefixes selects no
        // tab.
        String appScheme = getIntent().getStringExtra("APP_SCHEME");
        if(appScheme != null && appScheme.length() > 0) {
            if(appScheme.startsWith("home")) {
                selectTab(0, HomeActivity.selectedTab);
                viewPager.setCurrentItem(0);
            } else if(appScheme.startsWith("offerwall")) {
                selectTab(1, HomeActivity.selectedTab);
                viewPager.setCurrentItem(1);
            } else if(appScheme.startsWith("store")) {
                selectTab(2, 20);
                viewPager.setCurrentItem(2);
            } else if(appScheme.startsWith("settings")) {
                selectTab(3, HomeActivity.selectedTab);
                viewPager.setCurrentItem(3);
            } else if(appScheme.startsWith("invite")) {
                selectTab(0, HomeActivity.selectedTab);
                viewPager.setCurrentItem(0);
                startActivity(new Intent(this, InviteFriendActivity.class));
            } else if(appScheme.startsWith("targeting")) {
                selectTab(3, HomeActivity.selectedTab);
                viewPager.setCurrentItem(3);
                startActivity(new Intent(this, SettingsAccountActivity.class));
            }
        } else {
            selectTab(0, HomeActivity.selectedTab);

            // The reward popup is considered only when no scheme was given. Each extra is added
            // only when it is non-empty and not "0". For example, SIGNUP_POINT "500" with
            // MGM_POINT "0" opens the popup with only SIGNUP_POINT, and two "0" values open
            // nothing.
            String signupPoint = getIntent().getStringExtra("SIGNUP_POINT");
            String mgmPoint = getIntent().getStringExtra("MGM_POINT");

            AppLog.logDebug("signupPoint = "+signupPoint+" , mgmPoint = "+mgmPoint);

            boolean showPopup = false;
            Intent pointPopupIntent = new Intent(this, RewardPointPopupActivity.class);

            if(signupPoint != null && signupPoint.length() > 0 && !signupPoint.contentEquals("0")) {
              pointPopupIntent.putExtra("SIGNUP_POINT", signupPoint);
              showPopup = true;
            }

            if(mgmPoint != null && mgmPoint.length() > 0 && !mgmPoint.contentEquals("0")) {
              pointPopupIntent.putExtra("MGM_POINT", mgmPoint);
              showPopup = true;
            }

            if(showPopup) {
              startActivity(pointPopupIntent);
            }
        }

        // The registration service starts only when the stored sentTokenToServer flag is false and
        // Play Services is available; otherwise nothing is started on this launch.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (!sentToken && checkPlayServices()) {
          Intent intent = new Intent(this, RegistrationIntentService.class);
          startService(intent);
        }

        // Runs on every creation that gets past the EXIT path. Its reply may later switch the
        // setting icon to its update form.
        checkAppVersion();
    }

    /**
     * Returns true only when Play Services reports SUCCESS. A user-resolvable problem shows the
     * library's error dialog, and any other problem is only logged; both cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                AppLog.logDebug("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Dims all four icons and hides every underline. The setting icon keeps its update-badged
     * variant while updateAvailable is set.
     */
    private void resetTabIcons() {
        homeIcon.setImageResource(R.drawable.tab_home_disable);
        offerwallIcon.setImageResource(R.drawable.tab_offerwall_disable);
        cashoutIcon.setImageResource(R.drawable.tab_cashout_disable);
        if(updateAvailable) {
          settingIcon.setImageResource(R.drawable.tab_setting_disable_update);
        } else {
          settingIcon.setImageResource(R.drawable.tab_setting_disable);
        }

        homeUnderline.setVisibility(View.INVISIBLE);
        offerwallUnderline.setVisibility(View.INVISIBLE);
        cashoutUnderline.setVisibility(View.INVISIBLE);
        settingUnderline.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets all tabs first so only one stays highlighted, then stores tabToSelect in the static
     * field. It highlights the icon and underline for position and sends an analytics event
     * labelled after it. A position outside 0 to 3 leaves every tab dimmed and sends
     * "tab_default".
     */
    protected void selectTab(int position, int tabToSelect) {
        resetTabIcons();
        HomeActivity.selectedTab = tabToSelect;

        String label = "tab_default";

        switch(position) {
            case 0:{
              label = "TAB_HOME";
              homeIcon.setImageResource(R.drawable.tab_home_normal);
              homeUnderline.setVisibility(View.VISIBLE);
              break;
            }

            case 1:{
              label = "TAB_OFFERWALL";
              offerwallIcon.setImageResource(R.drawable.tab_offerwall_normal);
              offerwallUnderline.setVisibility(View.VISIBLE);
              break;
            }

            case 2:{
              label = "TAB_STORE";
              cashoutIcon.setImageResource(R.drawable.tab_cashout_normal);
              cashoutUnderline.setVisibility(View.VISIBLE);
              break;
            }

            case 3: {
              label = "TAB_SETTING";
              if(updateAvailable) {
                settingIcon.setImageResource(R.drawable.tab_setting_normal_update);
              } else {
                settingIcon.setImageResource(R.drawable.tab_setting_normal);
              }
              settingUnderline.setVisibility(View.VISIBLE);
              break;
            }
        }

        AnalyticsTracker.getInstance().sendEvent(this, "HomeActivity", label, label+" label",1L);

    }

    /**
     * Each call uses a new RequestInfoManager with this activity as listener. The reply is handled
     * in onRequestInfoSucess, the only place where updateAvailable becomes true.
     */
    public void checkAppVersion() {
        RequestSettingAppVersionInfo appVersion = new RequestSettingAppVersionInfo();
        appVersion.setPlatform_cd(2);

        RequestInfoManager requestManager = new RequestInfoManager();
        requestManager.setListener(this);

        requestManager.setUrl(appVersion.getUrl(), true);
        requestManager.start(appVersion);
    }

    /**
     * Makes the same page move as the "store" scheme, but records 21 in selectedTab instead of 20.
     */
    public void openStoreTab() {
      selectTab(2, 21);
      viewPager.setCurrentItem(2);
    }

    /**
     * Only moves the pager and does not call selectTab. Ids other than the four tab icons are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tab_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_offerwall:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_cashout:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_setting:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Set once a newer server version is seen and never cleared in this class. resetTabIcons and
     * selectTab read it to choose the badged setting icons.
     */
    boolean updateAvailable = false;
    @Override
    public void onRequestInfoSucess(Object request, Object response) {
      // Replies to other request types are ignored.
      if (request instanceof RequestSettingAppVersionInfo) {
          try {
              ResponseAppVersionInfo data = versionGson.fromJson(response.toString(), ResponseAppVersionInfo.class);

              AppLog.logErrorMessage("data.getVersion() = " + data.getVersion() + ", Const.getAppVersion(this) = " + AdPocketPrefs.getVersionName(this));

              // The versions are compared part by part as integers, a missing part counting as 0,
              // e.g. "1.1" is newer than "1.0.10".
              String[] serverAppVersion = data.getVersion().split("\\.");
              String[] clientAppVersion = AdPocketPrefs.getVersionName(this).split("\\.");
              int diff = 0;
              // The loop stops at the first part that differs, so diff keeps that part's
              // difference. For example, server "1.2" against client "1.10" gives 2 - 10 = -8, so
              // no update. A non-numeric part throws NumberFormatException, which the catch below
              // only logs.
              for (int i = 0; diff == 0 && i < Math.max(serverAppVersion.length, clientAppVersion.length); i++) {
                  diff = (i < serverAppVersion.length ? Integer.parseInt(serverAppVersion[i]) : 0)
                          - (i < clientAppVersion.length ? Integer.parseInt(clientAppVersion[i]) : 0);
              }

              AppLog.logErrorMessage("data.getVersion() - Const.getAppVersion(this) = " + diff);

              // Only a positive difference counts as a newer server version. The setting icon is
              // swapped at once, and the selected or dimmed variant is chosen by whether the
              // setting underline is visible.
              if (diff > 0) {
                  updateAvailable = true;
                  settingIcon.setImageResource(settingUnderline.getVisibility() == View.VISIBLE
                          ? R.drawable.tab_setting_normal_update : R.drawable.tab_setting_disable_update);
              }
          } catch(Exception e) {
              AppLog.logErrorMessage("exception for checking version");
              e.printStackTrace();
          }
      }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
