package net.dalnebex.havana.video;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

class CloseDialogListener implements v {

    final YoutubeVideoPlayActivity activity;

    CloseDialogListener(YoutubeVideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(h dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The dialog only appears before the video ends, so the onStop that follows cancels the ad
        // item.
        activity.finish();
    }
}
