/*
 * Opens or closes the execution section of EarnMoneyActivity on each tap by writing straight into
 * the activity's package-visible views. The activity must bind executionPointList,
 * executionDaysLimitLayout and executionArrow before any click, or the handler fails on null.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class ExecutionSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    ExecutionSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open state is read from the execution list alone; its days-limit row and arrow, up when
        // open, follow it on every tap.
        if(activity.executionPointList.getVisibility() == View.GONE) {
            activity.executionDaysLimitLayout.setVisibility(View.VISIBLE);
            activity.executionPointList.setVisibility(View.VISIBLE);

            activity.executionArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            // Hiding the row and list together keeps them in step, so the next tap finds the list
            // GONE and reopens both.
            activity.executionDaysLimitLayout.setVisibility(View.GONE);
            activity.executionPointList.setVisibility(View.GONE);

            activity.executionArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
