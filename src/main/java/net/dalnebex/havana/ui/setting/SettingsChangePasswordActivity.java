/*
 * Validates three password fields and sends SHA-256 hashes of the old and new passwords together
 * with a signed timestamp. On a successful reply it stores the new hash in prefs and closes.
 * requestPasswordChange keeps the plain new password in a field so that onRequestInfoSucess can
 * hash and save it, so that call must come before the reply.
 */
package net.dalnebex.havana.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestSettingPasswordInfo;
import net.dalnebex.tinhvan.mola.R;
import com.sdk.core.common.util.DialogUtils;

public class SettingsChangePasswordActivity extends HavanaActivity {
	EditText currentPasswordField;
	EditText newPasswordField;
	EditText newPasswordConfirmField;

    /**
     * Overwritten by each request; the success handler hashes whatever value the last request set.
     */
    private String newPassword; // store for later saving of preference

	/**
	 * Checks run in order and stop at the first failure, so only one message shows. The rules are:
	 * the current password is not empty, the new one has at least 6 characters, the confirmation
	 * is not empty, and the new password equals the confirmation. Example: a 5-character new
	 * password fails the length check even when the confirmation matches.
	 */
	final boolean validatePasswordFields(EditText currentPasswordField,
			EditText newPasswordField, EditText newPasswordConfirmField) {
		
		// validate
		boolean isValid = false;
		
		if (currentPasswordField == null 
				|| currentPasswordField.getText().length() == 0) {
			DialogUtils.showMessage(this, getString(R.string.please_input_password_desc));
		} else if (newPasswordField == null
				|| newPasswordField.length() < 6) {
			DialogUtils.showMessage(this, getString(R.string.please_input_password_minimum_length));
		} else if (newPasswordConfirmField == null
				|| newPasswordConfirmField.length() <= 0) {
			DialogUtils.showMessage(this, getString(R.string.please_input_password_confirm_desc));
		} else if (!newPasswordField.getText().toString()
				.equals(newPasswordConfirmField.getText().toString())) {
			DialogUtils.showMessage(this, getString(R.string.password_not_match_desc));
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Both parameters are plain text strings. Each is passed through
	 * AdPocketPrefs.sha256, and the new password is sent as both new_pwd and confirm.
	 */
	public void requestPasswordChange(String currentPassword,
			String newPassword) {
		// Kept unhashed until the success reply, where it is hashed and stored.
		this.newPassword = newPassword;
		
        RequestSettingPasswordInfo requestSetPwdInfo = new RequestSettingPasswordInfo();
        requestSetPwdInfo.setId(getEmail());
        requestSetPwdInfo.setOld_pwd(AdPocketPrefs.sha256(currentPassword));
        requestSetPwdInfo.setNew_pwd(AdPocketPrefs.sha256(newPassword));
        requestSetPwdInfo.setConfirm(AdPocketPrefs.sha256(newPassword));

		// Initialize common in requestSetPwdInfo
        {
			// Common fields: the short code as udid, the server timestamp as t, and h as the
			// signature of t.
			String timestamp = HavanaHelper.getServerTimestamp(this);
			Random rand = new Random();

			requestSetPwdInfo.setUdid(AdPocketPrefs.getShortCode(this));
			requestSetPwdInfo.setT(timestamp);
			// Each call gets a random ad_cd from 0 to 99999 and an action_type_cd from 0 to 7.
			requestSetPwdInfo.setAd_cd(rand.nextInt(100000)+"");
			requestSetPwdInfo.setAction_type_cd(rand.nextInt(8)+"");
			requestSetPwdInfo.setH(HavanaHelper.signString(requestSetPwdInfo.getT()));
		}
		requestInfoManager.setUrl(requestSetPwdInfo.getUrl(), true);
		requestInfoManager.start(requestSetPwdInfo);
		
		showProgressOnUi("loading");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_account_password);

		// Set title in this activity
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.change_password_text));
		topView.setBackClickListener(null);
		
		Button changeButtonView = (Button) findViewById(R.id.change);
		
		currentPasswordField = (EditText) findViewById(R.id.current_password);
		newPasswordField = (EditText) findViewById(R.id.new_password);
		newPasswordConfirmField = (EditText) findViewById(R.id.new_password_confirm);
		
		changeButtonView
				.setOnClickListener(new ChangePasswordSubmitListener(
						this));
	}

	@Override
	public void onRequestInfoSucess(Object originRequestModel,
			Object responseModel) {
		dismissProgress();
		
		if (originRequestModel instanceof RequestSettingPasswordInfo) {
			// The encoded new password replaces "PASSWORD" only on
			// success.
			SharedPreferences sp = this.getSharedPreferences(AdPocketPrefs.prefsName, MODE_PRIVATE);
			// commit() writes synchronously, so the new hash is stored before finish() runs.
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("PASSWORD", AdPocketPrefs.sha256(newPassword));
			editor.commit();

			Toast.makeText(this, R.string.password_changed_desc, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
