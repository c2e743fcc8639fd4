/*
 * Dialog button handler that resets the ad activity's video view. The null check means the click
 * does nothing when the activity has no video view.
 */
package net.dalnebex.havana;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class StopPlayerDialogCallback implements MaterialDialog.SingleButtonCallback{
    final AdVideoPlayActivity activity;
    StopPlayerDialogCallback(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if(activity.videoView != null){
            activity.videoView.reset();
        }
    }
}
