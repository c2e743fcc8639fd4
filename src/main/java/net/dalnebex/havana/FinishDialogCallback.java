/*
 * Dialog button handler that closes the video ad screen by finishing the AdVideoPlayActivity given
 * to its constructor, whichever dialog action was clicked.
 */
package net.dalnebex.havana;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FinishDialogCallback implements MaterialDialog.SingleButtonCallback{
    final AdVideoPlayActivity activity;
    FinishDialogCallback(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.finish();
    }
}
