/*
 * Supplies a fixed four pages to the tutorial pager, each a TutorialFragment created for its index
 * from 0 to 3.
 */
package net.dalnebex.havana.ui.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.dalnebex.havana.ui.login.TutorialFragment;

public class TutorialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SettingsTutorialActivity activity;

    public TutorialPagerAdapter(SettingsTutorialActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only for pages it has not already added to the fragment
        // manager.
        return TutorialFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
