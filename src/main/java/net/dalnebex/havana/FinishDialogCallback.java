package net.dalnebex.havana;

import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Confirming closes the player activity outright.
 */
class FinishDialogCallback implements v{
    final AdVideoPlayActivity activity;
    FinishDialogCallback(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void a(h dialog, c_2 which) {
        activity.finish();
    }
}
