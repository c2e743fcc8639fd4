/*
 * Positive-button handler for the close dialog: finishes the activity, whose onStop then cancels
 * the ad item because the video had not ended.
 */
package net.dalnebex.havana.video;

import com.afollestad.materialdialogs.MaterialDialog;

class CloseDialogListener implements MaterialDialog.SingleButtonCallback {

    final YoutubeVideoPlayActivity activity;

    CloseDialogListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.finish();
    }
}
