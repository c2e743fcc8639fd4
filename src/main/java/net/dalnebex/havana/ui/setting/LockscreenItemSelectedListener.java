/*
 * Copies the spinner's chosen position into the owning LockscreenCheckedListener, where the
 * confirm callback reads it. An empty selection is only logged and leaves the last index in place.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.sdk.core.common.util.AppLog;

class LockscreenItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final LockscreenCheckedListener parent;

    LockscreenItemSelectedListener(LockscreenCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View itemView, int position, long id) {
        parent.selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        AppLog.logErrorMessage("onNothingSelected ");
    }
}
