// Stand-in for material-dialogs' MaterialDialog (com.afollestad.materialdialogs.MaterialDialog): a platform Dialog; the obfuscated h builds on it.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    MaterialDialog(Context context) {
        super(context);
    }
}
