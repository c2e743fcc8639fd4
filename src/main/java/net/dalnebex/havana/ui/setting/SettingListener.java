/*
 * Callbacks from the Settings tab. The three setters carry a switch's new on/off state, and each
 * open method stands for one row tap and takes no arguments.
 */
package net.dalnebex.havana.ui.setting;

/**
 * Receives the Settings tab's row taps and switch changes from SettingsView.
 */
public interface SettingListener {

    public void setEarnNotification(boolean earnNotification);
    public void setLockScreen(boolean lockScreen);
    public void setAdViewWhenWifiOnly(boolean adViewWhenWifiOnly);
    public void openTutorial();
    public void openNotice();
    public void openFaq();
    public void openCustomerService();
    public void openPartnership();
    public void openTerms();
    public void openPrivacy();
    public void openAccountSettings();
    public void openChangePassword();
    public void openMemberWithdraw();
}
