/*
 * Shows or hides the recommendation sub-layout of EarnMoneyActivity on each tap and swaps its
 * arrow to match. Unlike the other sections, there is no days-limit row and no list: the whole
 * sub-layout is one unit.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class RecommendationSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    RecommendationSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open state is read from the sub-layout's visibility; the arrow points up while it is
        // shown and down while it is GONE.
        if(activity.recommendationSubLayout.getVisibility() == View.GONE) {
            activity.recommendationSubLayout.setVisibility(View.VISIBLE);
            activity.recommendationArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            activity.recommendationSubLayout.setVisibility(View.GONE);
            activity.recommendationArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
