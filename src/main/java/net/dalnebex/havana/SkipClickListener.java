/*
 * Click handler for skipping the video ad: once playback is marked completed it finishes the
 * activity, and otherwise it shows the close dialog.
 */
package net.dalnebex.havana;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final AdVideoPlayActivity activity;
    SkipClickListener(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.completed){
            activity.finish();

        }else{
            activity.showCloseDialog();
        }
    }
}
