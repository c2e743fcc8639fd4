/*
 * Builds the settings screen from the settings layout and wires each row and switch to a small
 * listener class that calls the shared SettingListener. The three touched flags are shared with
 * those listeners. A touch listener sets a flag, and the matching checked listener reports a
 * change only while its flag is set. Switch states pushed in through the public setters therefore
 * reach the switches without being echoed back. The new-notice badge, the new-FAQ badge and the
 * update button depend on stored preferences and on the constructor argument.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

public class SettingsView extends LinearLayout {

    /**
     * Set by FirstScreenTouchListener and cleared by LockscreenCheckedListener when it handles a
     * change.
     */
    boolean firstScreenTouched;
    boolean earnNotificationTouched;
    boolean adWhenWifiTouched;
    /**
     * Kept for the listeners, which use it for the dialog, the alarm service and the app store
     * page.
     */
    Context context;
    SettingListener listener;

    public SettingsView(Context context, SettingListener settingListener, boolean showUpdate) {
        super(context);
        firstScreenTouched = false;
        earnNotificationTouched = false;
        adWhenWifiTouched = false;
        this.context = context;
        listener = settingListener;
        setUp(showUpdate);
    }

    /**
     * Maps a lock-screen spinner position to a delay in milliseconds. 0 is 7200000 (2 hours), 1 is
     * 4 hours, 2 is 8 hours, 3 lasts until the next local midnight, and any other value gives 0.
     */
    private long getDelayMillis(int state) {
        long delayMillis;
        if (state == 0) {
            delayMillis = 7200000L;
        } else if (state == 1) {
            delayMillis = 14400000L;
        } else if (state == 2) {
            delayMillis = 28800000L;
        } else if (state == 3) {
            delayMillis = getTimeInMsByToday();
        } else {
            delayMillis = 0;
        }
        return delayMillis;
    }

    // Lets the dialog callbacks reach the private delay lookup.
    static long getDelayMillisFor(SettingsView settingsView, int state) {
        return settingsView.getDelayMillis(state);
    }

    private void setUp(boolean showUpdate) {
        // The layout is inflated and added first, because every findViewById below searches this
        // view's children.
        addView(inflate(context, R.layout.settings, null));
        // Without showUpdate, the update button keeps the look and behavior it has in the layout.
        if (showUpdate) {
            Button updateButton = (Button) findViewById(R.id.setting_update);
            updateButton.setBackgroundResource(R.drawable.selector_update_button);
            updateButton.setTextColor(getResources().getColor(R.color.update_button_normal_text));
            updateButton.setText(getResources().getString(R.string.setting_update));
            updateButton.setOnClickListener(new UpdateClickListener(this));
        }
        String noticeNewStr = AdPocketPrefs.getNoticeNew(context);
        if (!TextUtils.isEmpty(noticeNewStr)) {
            // Defaults to 0, so text that fails to parse hides the badge just as a zero count
            // does.
            int noticeNew = 0;
            try {
                noticeNew = Integer.parseInt(noticeNewStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (noticeNew > 0) {
                showNoticeNew();
            }
        }
        String faqNewStr = AdPocketPrefs.getFaqNew(context);
        if (!TextUtils.isEmpty(faqNewStr)) {
            int faqNew = 0;
            try {
                faqNew = Integer.parseInt(faqNewStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (faqNew > 0) {
                showFaqNew();
            }
        }
        ((TextView) findViewById(R.id.current_version)).setText(AdPocketPrefs.getVersionName(context));
        // These IDs must exist in the settings layout. A missing one makes the listener setup
        // below throw a NullPointerException.
        SwitchCompat lockscreenOffButton = (SwitchCompat) findViewById(R.id.first_screen_app_execution);
        SwitchCompat earnNotificationButton = (SwitchCompat) findViewById(R.id.earn_notification);
        SwitchCompat adWhenWifiButton = (SwitchCompat) findViewById(R.id.allow_ad_when_wifi);
        View accountLayout = findViewById(R.id.layout_account);
        View announcementLayout = findViewById(R.id.layout_announcemenet);
        View faqLayout = findViewById(R.id.layout_faq);
        View tutorialLayout = findViewById(R.id.layout_tutorial);
        View affiliateLayout = findViewById(R.id.layout_inquiry);
        View tosLayout = findViewById(R.id.layout_agreement);
        View privacyLayout = findViewById(R.id.layout_privacy);
        View proposeLayout = findViewById(R.id.layout_alliance_propose);
        View changePasswordLayout = findViewById(R.id.layout_change_password);
        View memberWithdrawLayout = findViewById(R.id.layout_member_withdraw);
        lockscreenOffButton.setOnTouchListener(new FirstScreenTouchListener(this));
        lockscreenOffButton.setOnCheckedChangeListener(new LockscreenCheckedListener(this));
        earnNotificationButton.setOnTouchListener(new EarnNotificationTouchListener(this));
        earnNotificationButton.setOnCheckedChangeListener(new EarnNotificationCheckedListener(this));
        adWhenWifiButton.setOnTouchListener(new AdWhenWifiTouchListener(this));
        adWhenWifiButton.setOnCheckedChangeListener(new AdWhenWifiCheckedListener(this));
        accountLayout.setOnClickListener(new AccountClickListener(this));
        announcementLayout.setOnClickListener(new AnnouncementClickListener(this));
        faqLayout.setOnClickListener(new FaqClickListener(this));
        tutorialLayout.setOnClickListener(new TutorialClickListener(this));
        affiliateLayout.setOnClickListener(new InquiryClickListener(this));
        tosLayout.setOnClickListener(new AgreementClickListener(this));
        privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        proposeLayout.setOnClickListener(new AllianceClickListener(this));
        // Only the email join path shows the password row. Its click listener is attached either
        // way, but it gets no taps while the row is gone.
        if ("email".contentEquals(AdPocketPrefs.getJoinPath(context))) {
            changePasswordLayout.setVisibility(VISIBLE);
        } else {
            changePasswordLayout.setVisibility(GONE);
        }
        changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));
        memberWithdrawLayout.setOnClickListener(new MemberWithdrawClickListener(this));
    }

    public void showNoticeNew() {
        findViewById(R.id.notice_new).setVisibility(VISIBLE);
    }

    public void showFaqNew() {
        findViewById(R.id.faq_new).setVisibility(VISIBLE);
    }

    /**
     * Returns the milliseconds from now until the next local midnight. Example: at 22:30 the
     * result is 1.5 hours, or 5400000 ms. Setting day + 1 on a month's last day rolls over into
     * the next month, because Calendar is lenient by default.
     */
    public long getTimeInMsByToday() {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int month = currentCalendar.get(Calendar.MONTH);
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.set(year, month, day + 1, 0, 0, 0);
        return tomorrowCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
    }

    /**
     * Changes the switch without a touch, so AdWhenWifiCheckedListener finds its flag cleared and
     * does not report the change back.
     */
    public void setAdViewWhenWifiOnlyCheck(boolean isChecked) {
        ((SwitchCompat) findViewById(R.id.allow_ad_when_wifi)).setChecked(isChecked);
    }

    /**
     * Sets the switch programmatically, so EarnNotificationCheckedListener does not report the
     * change back.
     */
    public void setEarnNotification(boolean isChecked) {
        ((SwitchCompat) findViewById(R.id.earn_notification)).setChecked(isChecked);
    }

    /**
     * Sets the switch programmatically, so LockscreenCheckedListener neither opens its dialog nor
     * reports the change.
     */
    public void setFirstScreenAppExecution(boolean isChecked) {
        ((SwitchCompat) findViewById(R.id.first_screen_app_execution)).setChecked(isChecked);
    }
}
