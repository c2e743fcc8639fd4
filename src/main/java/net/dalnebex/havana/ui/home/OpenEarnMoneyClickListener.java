/*
 * Opens EarnMoneyActivity on click, using the fragment's host activity, set in onAttach, as both
 * context and launcher.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.view.View;

class OpenEarnMoneyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenEarnMoneyClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent earnMoneyActivity = new Intent(fragment.hostActivity, EarnMoneyActivity.class);
        fragment.hostActivity.startActivity(earnMoneyActivity);
    }
}
