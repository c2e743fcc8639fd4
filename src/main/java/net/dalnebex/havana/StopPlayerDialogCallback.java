package net.dalnebex.havana;

import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

class StopPlayerDialogCallback implements v{
    final AdVideoPlayActivity activity;
    StopPlayerDialogCallback(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void a(h dialog, c_2 which) {
        // Resets the player when its view exists; the activity itself stays open.
        if(activity.videoView != null){
            activity.videoView.reset();
        }
    }
}
