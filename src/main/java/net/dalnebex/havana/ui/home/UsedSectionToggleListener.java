/*
 * Expands or collapses the used-points section. The list's visibility decides the branch, and the
 * days-limit layout and the arrow icon follow it.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class UsedSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    UsedSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed. A list that is VISIBLE or INVISIBLE is collapsed: both
        // views are set to GONE and the arrow points down.
        if(activity.usedPointList.getVisibility() == View.GONE) {
            activity.usedDaysLimitLayout.setVisibility(View.VISIBLE);
            activity.usedPointList.setVisibility(View.VISIBLE);

            activity.usedArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            activity.usedDaysLimitLayout.setVisibility(View.GONE);
            activity.usedPointList.setVisibility(View.GONE);

            activity.usedArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
