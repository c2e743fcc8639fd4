/*
 * Handles the first-screen switch. Turning it on goes straight to the settings listener. Turning
 * it off opens a confirmation dialog whose spinner chooses how long the lock screen stays off. The
 * dialog callbacks and the spinner's selection listener all hold this object and read
 * selectedIndex and settingsView from it. For that reason setupSpinner must run on the dialog's
 * custom view before the dialog is shown. Only changes that follow a touch flagged by
 * FirstScreenTouchListener are handled.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.ArrayList;

import net.dalnebex.tinhvan.mola.R;

class LockscreenCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public Spinner lockscreenSpinner;
    ArrayList<String> options;
    /**
     * Spinner position from 0 to 4, in the order of options below. The confirm callback treats 4
     * as no timer and passes 0 to 3 to SettingsView's delay lookup.
     */
    int selectedIndex;
    final SettingsView settingsView;

    LockscreenCheckedListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    private void setupSpinner(View view) {
        lockscreenSpinner = (Spinner) view.findViewById(R.id.lockscreen_off_spinner);
        options = new ArrayList<>();
        options.add(settingsView.getResources().getString(R.string.lockscreen_off_inactive_for_2_hours));
        options.add(settingsView.getResources().getString(R.string.lockscreen_off_inactive_for_4_hours));
        options.add(settingsView.getResources().getString(R.string.lockscreen_off_inactive_for_8_hours));
        options.add(settingsView.getResources().getString(R.string.lockscreen_off_inactive_for_a_day));
        options.add(settingsView.getResources().getString(R.string.lockscreen_off_i_will_turn_on_later));
        LockscreenOffTypeAdapter adapter = new LockscreenOffTypeAdapter(settingsView, settingsView.context, R.layout.lockscreen_off_type_spinner_item, options);
        adapter.setDropDownViewResource(R.layout.lockscreen_off_type_spinner_dropdown_item);
        lockscreenSpinner.setAdapter(adapter);
        lockscreenSpinner.setOnItemSelectedListener(new LockscreenItemSelectedListener(this));
        // Starts on the first option and resets selectedIndex to match. A confirm without touching
        // the spinner therefore uses index 0, a delay of 7200000 ms.
        lockscreenSpinner.setSelection(0);
        selectedIndex = 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton lockscreenOffButton, boolean isChecked) {
        if (settingsView.firstScreenTouched) {
            // Cleared before acting, so the cancel callback's setChecked(true) does not run this
            // logic again.
            settingsView.firstScreenTouched = false;
            if (!isChecked) {
                // cancelable(false) means back presses and outside taps do not dismiss the dialog,
                // so either the confirm or the cancel callback always runs.
                com.afollestad.materialdialogs.MaterialDialog lockscreenDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(settingsView.context).title(R.string.lockscreen_off_dialog_title).customView(R.layout.settings_lockscreen_off_dialog, false).positiveText(R.string.ok).negativeText(R.string.cancel).onPositive(new LockscreenDialogConfirmCallback(this, isChecked)).onNegative(new LockscreenDialogCancelCallback(this, lockscreenOffButton)).cancelable(false).btnSelector(R.drawable.md_positive_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE).btnSelector(R.drawable.md_negative_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.NEGATIVE).positiveColor(-1).titleColorRes(R.color.md_positive_material_green_800).build();
                setupSpinner(lockscreenDialog.getCustomView());
                lockscreenDialog.show();
            } else {
                settingsView.listener.setLockScreen(isChecked);
            }
        }
    }
}
