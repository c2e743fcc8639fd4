package net.dalnebex.havana;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Finishes the activity that showed the dialog, so the context must be an Activity.
 */
final class FinishActivityCallback implements v{
    final Context context;
    FinishActivityCallback(Context context){
        this.context = context;
    }
    @Override
    public void a(h dialog, DialogAction which) {
        ((Activity) context).finish();
    }
}
