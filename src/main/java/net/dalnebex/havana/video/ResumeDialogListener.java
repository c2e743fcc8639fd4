package net.dalnebex.havana.video;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

class ResumeDialogListener implements v {

    final YoutubeVideoPlayActivity activity;

    ResumeDialogListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(h dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The dialog can be opened before the player has finished initializing.
        if (activity.player != null) {
            activity.player.play();
        }
    }
}
