/*
 * Runs the settings tab: it creates a SettingsView and acts as its SettingListener. Each toggle
 * becomes a stored app setting, and each menu choice opens a new screen. The host activity is
 * captured in onAttach, which Android calls before onCreateView, and every later step uses it.
 * onResume pushes the stored lockscreen, notification and Wi-Fi-only values back into the view.
 * Every listener method except setAdViewWhenWifiOnly first sends an analytics event under
 * HomeActivity and TAB_SETTING, labelled with the action.
 */
package net.dalnebex.havana.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

public class SettingFragment extends Fragment implements SettingListener {
    /** 新しいインスタンスを取得します */
    public static SettingFragment newInstance(int sectionNo,
            boolean isAppUpdateAvailable) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        // Only the update flag goes into the arguments Bundle, which outlives fragment re-creation
        // and is read back in onCreate.
        bundle.putBoolean("isAppUpdateAvailable", isAppUpdateAvailable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** レイアウトビューを生成します */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view gets the activity captured in onAttach, this fragment as its listener, and the
        // flag read in onCreate.
        settingView = new SettingsView(activity, this, isAppUpdateAvailable);

        return settingView;
    }

    /** 生成開始 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default of false.
        if (getArguments() != null) {
            isAppUpdateAvailable = getArguments().getBoolean(
                    "isAppUpdateAvailable");
        }
    }

    /** アクティビティへの関連付け */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /** 破棄開始 */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** 開始 */
    @Override
    public void onResume() {
        super.onResume();
        // settingView exists here because onCreateView runs before onResume, and each resume
        // re-reads the stored values so the switches match them.
        settingView.setFirstScreenAppExecution(AppSettings.isLockscreenEnabled(activity));
        settingView.setEarnNotification(AppSettings.isNotificationEnabled(activity));
        settingView.setAdViewWhenWifiOnlyCheck(AppSettings.getAdViewWhenWifiOnly(activity));
    }

    /** 点数お知らせ設定の適用 */
    @Override
    public void setEarnNotification(boolean earnNotification) {
        String earnNotificationTrackingId;
        // The label records the new state, e.g. true sends NOTIFY_REWARD_ON; the event goes out
        // before the value is stored.
        if (earnNotification) {
            earnNotificationTrackingId = "NOTIFY_REWARD_ON";
        } else {
            earnNotificationTrackingId = "NOTIFY_REWARD_OFF";
        }
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", earnNotificationTrackingId, 1);
        AppSettings.setEarnNotification(activity, earnNotification);
    }

    /** 画面ロック機能の適用 */
    @Override
    public void setLockScreen(boolean lockScreen) {
        String lockScreenTrackingId;
        // Same pattern as the reward notification: LOCKSCREN_ON or LOCKSCREN_OFF is sent, then the
        // value is saved.
        if (lockScreen) {
            lockScreenTrackingId = "LOCKSCREN_ON";
        } else {
            lockScreenTrackingId = "LOCKSCREN_OFF";
        }
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", lockScreenTrackingId, 1);
        AppSettings.setLockScreen(activity, lockScreen);
    }

    /** Wi-Fi接続時のみ広告表示設定の適用 */
    @Override
    public void setAdViewWhenWifiOnly(boolean adViewWhenWifiOnly) {
        // This setting is saved without any analytics event.
        AppSettings.setAdViewWhenWifiOnly(activity, adViewWhenWifiOnly);
    }

    /** チュートリアル画面 */
    @Override
    public void openTutorial() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "TUTORIAL", 1);
        startActivity(new Intent(activity, SettingsTutorialActivity.class));
    }

    /** お知らせ画面 */
    @Override
    public void openNotice() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "NOTICE", 1);
        Intent intent = new Intent(activity,
                SettingsAnnouncementActivity.class);
        // openFaq launches the same screen with type help, so this extra is the only thing that
        // separates the two launches.
        intent.putExtra("type", "notice");
        activity.startActivity(intent);
    }

    /** よくある質問画面 */
    @Override
    public void openFaq() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "FAQ", 1);
        Intent intent = new Intent(activity,
                SettingsAnnouncementActivity.class);
        intent.putExtra("type", "help");
        startActivity(intent);
    }

    /** カスタマーサービスに問い合わせ画面 */
    @Override
    public void openCustomerService() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "CUSTOMER_SERVICE", 1);
        startActivity(new Intent(activity, SettingsCustomerServiceActivity.class));
    }

    /** 提携 */
    @Override
    public void openPartnership() {
        AnalyticsTracker.getInstance().sendEvent(activity,
                "HomeActivity", "TAB_SETTING",
                "PARTNERSHIP_INQUIRY", 1);
        startActivity(new Intent(activity,
                SettingsCaulyInfoAndAllianceActivity.class));
    }

    @Override
    public void openTerms() {
        AnalyticsTracker
                .getInstance()
                .sendEvent(activity, "HomeActivity", "TAB_SETTING",
                        "TERMS_AND_CONDITIONS", 1);
        Intent intent = new Intent(activity, SettingsAgreementActivity.class);
        // getString and startActivity run inside the try, so any exception they throw is swallowed
        // and the terms screen just does not open. getString throws, for example, once the
        // fragment is detached.
        try {
            intent.putExtra("url", AdPocketPrefs.termUrl);
            intent.putExtra("title", getString(R.string.term_of_use_text));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void openPrivacy() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "PRIVACY_POLICY", 1);
        Intent intent = new Intent(activity, SettingsPrivacyActivity.class);
        // As in openTerms, the privacy URL and title travel as extras, and any failure leaves the
        // screen unopened.
        try {
            intent.putExtra("url", AdPocketPrefs.privacyUrl);
            intent.putExtra("title", getString(R.string.privacy_policy_text));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** アカウント設定 */
    @Override
    public void openAccountSettings() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "MY_INFO", 1);
        Intent intent = new Intent(activity, SettingsAccountActivity.class);
        activity.startActivity(intent);
    }

    /** パスワード再設定画面に遷移 */
    @Override
    public void openChangePassword() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "CHANGE_PASSWORD", 1);
        startActivity(new Intent(activity, SettingsChangePasswordActivity.class));
    }

    /** 回員退会画面に遷移 */
    @Override
    public void openMemberWithdraw() {
        AnalyticsTracker.getInstance().sendEvent(activity, "HomeActivity",
                "TAB_SETTING", "DELETE_ACCOUNT", 1);
        startActivity(new Intent(activity, SettingsMemberWithdrawActivity.class));
    }

    /**
     * Host activity captured in onAttach and used as the Context for settings, analytics and
     * intents.
     */
    private Activity activity;
    /**
     * Created in onCreateView and refreshed in onResume.
     */
    SettingsView settingView;
    /**
     * Read from the arguments in onCreate and handed to SettingsView.
     */
    boolean isAppUpdateAvailable;
}
