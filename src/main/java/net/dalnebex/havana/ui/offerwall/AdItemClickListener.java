/*
 * Forwards list taps to the owner's AdItemSelectListener, and ignores them while the placeholder
 * list is shown.
 */
package net.dalnebex.havana.ui.offerwall;

import android.view.View;
import android.widget.AdapterView;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final OfferwallView owner;

    AdItemClickListener(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!owner.emptyAdList) {
            // ListView positions count header rows first, so with one header, position 1 becomes
            // ad index 0.
            int realPosition = position - owner.headerAdapter.getHeadersCount();
            owner.listener.onItemSelected(realPosition);
        }
    }
}
