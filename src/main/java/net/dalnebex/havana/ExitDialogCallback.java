/*
 * Dialog button handler that returns to HomeActivity with the EXIT extra set to true.
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task to the front and closes the
 * activities above it.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dalnebex.havana.ui.home.HomeActivity;

final class ExitDialogCallback implements MaterialDialog.SingleButtonCallback{
    final Context context;
    ExitDialogCallback(Context context){
        this.context = context;
    }
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("EXIT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
