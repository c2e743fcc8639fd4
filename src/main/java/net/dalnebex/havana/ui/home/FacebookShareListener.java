/*
 * Turns a Facebook share result into feedback. A cancel is only logged, while errors and
 * successful posts that carry an id are logged and shown in a one-button dialog built by
 * showResultDialog.
 */
package net.dalnebex.havana.ui.home;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.tinhvan.mola.R;

class FacebookShareListener implements com.facebook.FacebookCallback<com.facebook.share.Sharer.Result> {
    final InviteFriendActivity activity;

    FacebookShareListener(InviteFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Nothing is shown to the user on cancel.
        AppLog.logDebugMessage("HelloFacebook Canceled");
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        AppLog.logDebugMessage("HelloFacebook " + String.format("Error: %s", error.toString()));
        String title = activity.getString(R.string.error);
        // The dialog body is the exception's own message text.
        String alertMessage = error.getMessage();
        showResultDialog(title, alertMessage);
    }

    @Override
    public void onSuccess(com.facebook.share.Sharer.Result result) {
        AppLog.logDebugMessage("HelloFacebook Success!");
        // Success shows a dialog only when result.getPostId() is non-null; that value fills the format
        // argument of the success message.
        if (result.getPostId() != null) {
            String title = activity.getString(R.string.success);
            String id = result.getPostId();
            String alertMessage = activity.getString(R.string.facebook_successfully_posted_post, id);
            showResultDialog(title, alertMessage);
        }
    }

    /**
     * Builds a MaterialDialog with the shared button style from DialogStyles, the given title and
     * body, and a single OK button, then shows it at once on the activity.
     */
    private void showResultDialog(String title, String alertMessage) {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        DialogStyles.applyButtonStyle(dialog);
        dialog.title(title);
        dialog.content(alertMessage);
        dialog.positiveText(R.string.ok);
        dialog.build().show();
    }
}
