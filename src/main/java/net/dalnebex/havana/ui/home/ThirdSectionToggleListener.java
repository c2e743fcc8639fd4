package net.dalnebex.havana.ui.home;

import android.view.View;

import net.dalnebex.tinhvan.mola.R;

class ThirdSectionToggleListener implements View.OnClickListener {
    final EarnMoneyActivity activity;

    ThirdSectionToggleListener(EarnMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open state is read from the extra list alone; its days-limit row and arrow, up when
        // open, follow it on every tap.
        if(activity.extraPointList.getVisibility() == View.GONE) {
            activity.extraDaysLimitLayout.setVisibility(View.VISIBLE);
            activity.extraPointList.setVisibility(View.VISIBLE);

            activity.extraArrow.setImageResource(R.drawable.arrow_yellow_up);
        } else {
            activity.extraDaysLimitLayout.setVisibility(View.GONE);
            activity.extraPointList.setVisibility(View.GONE);

            activity.extraArrow.setImageResource(R.drawable.arrow_yellow_down);
        }
    }
}
