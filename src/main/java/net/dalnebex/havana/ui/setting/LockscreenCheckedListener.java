package net.dalnebex.havana.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.ArrayList;

import net.dalnebex.tinhvan.mola.R;

class LockscreenCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public Spinner lockscreenSpinner;
    ArrayList<String> options;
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
        lockscreenSpinner.setSelection(0);
        selectedIndex = 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton lockscreenOffButton, boolean isChecked) {
        if (settingsView.firstScreenTouched) {
            settingsView.firstScreenTouched = false;
            if (!isChecked) {
                com.afollestad.materialdialogs.h lockscreenDialog = new com.afollestad.materialdialogs.m(settingsView.context).a(R.string.lockscreen_off_dialog_title).a(R.layout.settings_lockscreen_off_dialog, false).c(R.string.ok).f(R.string.cancel).a(new LockscreenDialogConfirmCallback(this, isChecked)).b(new LockscreenDialogCancelCallback(this, lockscreenOffButton)).a(false).a(R.drawable.md_positive_btn_selector_custom, com.afollestad.materialdialogs.c_2.POSITIVE).a(R.drawable.md_negative_btn_selector_custom, com.afollestad.materialdialogs.c_2.NEGATIVE).d(-1).e(R.color.md_positive_material_green_800).b();
                setupSpinner(lockscreenDialog.h());
                lockscreenDialog.show();
            } else {
                settingsView.listener.setLockScreen(isChecked);
            }
        }
    }
}
