/*
 * Supplies the four home pager pages by position: home, offerwall, store and settings.
 */
package net.dalnebex.havana.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.dalnebex.havana.ui.offerwall.OfferwallFragment;
import net.dalnebex.havana.ui.setting.SettingFragment;
import net.dalnebex.havana.ui.store.StoreFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    final HomeActivity activity;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the cases in getItem; any other position would get null.
        return 4;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = HomeFragment.newInstance(pos);
                break;
            case 1:
                fragment = OfferwallFragment.newInstance(pos);
                break;
            case 2:
                fragment = StoreFragment.newInstance(pos);
                break;
            case 3:
                // The settings page gets updateAvailable as it stands when this fragment is
                // created. FragmentPagerAdapter calls getItem only when it holds no fragment for
                // that position, so later changes don't reach an existing page.
                fragment = SettingFragment.newInstance(pos, activity.updateAvailable);
                break;
        }
        return fragment;
    }
}
