/*
 * Keeps the activity's tabs in step with the pager: each page selection calls selectTab with the
 * new position and 0. The scroll callbacks do nothing.
 */
package net.dalnebex.havana.ui.home;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    PageChangeListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
