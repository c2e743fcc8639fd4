/*
 * Handles coupon taps from the home screen. Both branch tests compare fixed literals, so only the
 * second holds, and each tap opens the store tab through refreshHomeActivity.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    CouponClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if("vietnam".contentEquals("thailand")) {
            fragment.openPartnershipSite();
        } else if("vietnam".contentEquals("vietnam")) {
            fragment.refreshHomeActivity();
        }
    }
}
