/*
 * Dialog button handler that finishes the activity it was built with. The stored context must be
 * an Activity, or the cast in onClick throws ClassCastException.
 */
package net.dalnebex.havana;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class FinishActivityCallback implements MaterialDialog.SingleButtonCallback{
    final Context context;
    FinishActivityCallback(Context context){
        this.context = context;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ((Activity) context).finish();
    }
}
