/*
 * Dialog button handler for the forced update prompt. It opens this app's store page, and when
 * isExitCase is true it also finishes the calling activity, so the context must then be an
 * Activity.
 */
package net.dalnebex.havana;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ForceUpdateDialogCallback implements MaterialDialog.SingleButtonCallback{
    final Context context;
    final boolean isExitCase;
    ForceUpdateDialogCallback(Context context, boolean isExitCase){
        this.context = context;
        this.isExitCase = isExitCase;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        HavanaHelper.openAppStorePage(context);
        if(isExitCase){
            ((Activity) context).finish();
        }
    }
}
