// Stand-in for support-v4's FragmentPagerAdapter under its obfuscated name (android.support.v4.app.az): the real FragmentPagerAdapter, getItem/getCount handed to a(int)/b().
package android.support.v4.app;

import android.support.v4.view.bn;

public abstract class az extends FragmentPagerAdapter implements bn {
    public az(FragmentManager fm) {
        super(fm);
    }

    /** getItem */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
