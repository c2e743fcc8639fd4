/*
 * Dialog button callback that opens SignUpActivity from LoginActivity, passing the join path and
 * its id as the "join_path" and "join_path_id" extras.
 */
package net.dalnebex.havana.ui.login;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class LoginSignUpDialogListener implements MaterialDialog.SingleButtonCallback {
    final LoginActivity loginActivity;
    final String joinPath;
    final String joinPathId;

    LoginSignUpDialogListener(LoginActivity loginActivity, String joinPath, String joinPathId) {
        this.loginActivity = loginActivity;
        this.joinPath = joinPath;
        this.joinPathId = joinPathId;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        Intent intent = new Intent(loginActivity, SignUpActivity.class);
        intent.putExtra("join_path", joinPath);
        intent.putExtra("join_path_id", joinPathId);
        // If a SignUpActivity is already in the task, CLEAR_TOP finishes every activity above it.
        // That instance then receives the intent, or is recreated, instead of a second copy being
        // stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginActivity.startActivity(intent);
    }
}
