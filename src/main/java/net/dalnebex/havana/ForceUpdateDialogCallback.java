package net.dalnebex.havana;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Always opens the store page on confirm. It finishes the activity only in the exit case, where
 * the context must be an Activity.
 */
final class ForceUpdateDialogCallback implements v{
    final Context context;
    final boolean isExitCase;
    ForceUpdateDialogCallback(Context context, boolean isExitCase){
        this.context = context;
        this.isExitCase = isExitCase;
    }
    @Override
    public void a(h dialog, c_2 which) {
        HavanaHelper.openAppStorePage(context);
        if(isExitCase){
            ((Activity) context).finish();
        }
    }
}
