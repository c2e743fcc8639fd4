/*
 * Negative-button handler for the close dialog: resumes the playback that showCloseDialog paused,
 * and does nothing while the player is still null before initialization succeeds.
 */
package net.dalnebex.havana.video;

import com.afollestad.materialdialogs.MaterialDialog;

class ResumeDialogListener implements MaterialDialog.SingleButtonCallback {

    final YoutubeVideoPlayActivity activity;

    ResumeDialogListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if (activity.player != null) {
            activity.player.play();
        }
    }
}
