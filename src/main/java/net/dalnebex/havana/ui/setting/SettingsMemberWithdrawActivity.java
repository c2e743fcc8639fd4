/*
 * Screen for deleting the member account. It holds the agree checkbox, the reason radio group and
 * the reason state, wires the delete button to WithdrawButtonListener, and offers a confirmation
 * dialog through showResignDialog. When the request succeeds, onRequestInfoSucess clears the
 * stored login data and ad items. It then sends the user to the home screen with an exit flag.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.havana.ui.home.HomeActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

public class SettingsMemberWithdrawActivity extends HavanaActivity {

    CheckBox agreeCheckBox;
    RadioGroup radioGroup;
    WithdrawReason resignState = WithdrawReason.UNDEFINED;

    /**
     * Builds a yes/cancel dialog styled by DialogStyles. The yes and cancel buttons go to
     * WithdrawConfirmCallback and WithdrawCancelCallback, each holding this activity.
     */
    public void showResignDialog() {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        DialogStyles.applyButtonStyle(builder);
        builder.content(R.string.question_confirm_resign_desc);
        builder.positiveText(R.string.yes_text);
        builder.onPositive(new WithdrawConfirmCallback(this));
        builder.negativeText(R.string.cancel);
        builder.onNegative(new WithdrawCancelCallback(this));
        builder.build().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_member_withdraw);
        ((TopView) findViewById(R.id.topview)).setTitle(getString(R.string.member_withdraw_text));
        ((TopView) findViewById(R.id.topview)).setBackClickListener(null);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox_member_withdraw_agree);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_member_withdraw);
        findViewById(R.id.member_withdraw_delete).setOnClickListener(new WithdrawButtonListener(this));
    }

    @Override
    public void onNeedUpdate(int minVersionCode, String url) {
    }

    @Override
    public void onRequestInfoSucess(Object requestDesc, Object requestResult) {
        super.onRequestInfoSucess(requestDesc, requestResult);
        Toast.makeText(this, R.string.resign_done_desc, Toast.LENGTH_SHORT).show();
        // Empties the password, email and user code. commit writes synchronously, so these values
        // are stored before the home screen starts.
        SharedPreferences.Editor editor = getSharedPreferences(AdPocketPrefs.prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("PASSWORD", "");
        editor.putString("EMAIL", "");
        editor.putString("USER_CD", "");
        editor.commit();
        // Removes every stored ad item along with the login data.
        AdItemStore.getInstance(this).deleteAllAdItems();
        AdpocketApp.setState(2);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the
        // task, this one included. The EXIT extra is passed on to HomeActivity.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("EXIT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
