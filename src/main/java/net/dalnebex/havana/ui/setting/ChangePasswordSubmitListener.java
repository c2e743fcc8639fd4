/*
 * Handles the submit tap on the change-password screen. It asks the activity to check the current,
 * new and confirm fields together, then passes the current and new field text to
 * requestPasswordChange.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {
	ChangePasswordSubmitListener(SettingsChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The request is sent only if all three fields pass validation; the confirmation field
		// itself is not sent.
		if (activity.validatePasswordFields(activity.currentPasswordField,
				activity.newPasswordField, activity.newPasswordConfirmField)) {
			activity.requestPasswordChange(
					activity.currentPasswordField.getText().toString(),
					activity.newPasswordField.getText().toString());

		}
	}
	
	final SettingsChangePasswordActivity activity;
}
