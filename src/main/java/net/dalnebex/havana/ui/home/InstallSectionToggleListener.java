/*
 * Expands or collapses the install section of EarnMoneyActivity on each tap by setting the
 * activity's install views directly. installPointList, installDaysLimitLayout and installArrow
 * must already be bound when a click arrives, or the tap throws on a null field.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class InstallSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    InstallSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open state is read from the list alone; the days-limit row and the arrow, up when open,
        // are set to match it on every tap.
        if(activity.installPointList.getVisibility() == View.GONE) {
            activity.installDaysLimitLayout.setVisibility(View.VISIBLE);
            activity.installPointList.setVisibility(View.VISIBLE);

            activity.installArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            // Both views are hidden at once, so the list's visibility stays a true record of the
            // section's state for the next tap.
            activity.installDaysLimitLayout.setVisibility(View.GONE);
            activity.installPointList.setVisibility(View.GONE);

            activity.installArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
