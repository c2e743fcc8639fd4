// Stand-in for support-v4's FragmentStatePagerAdapter under its obfuscated name (android.support.v4.app.bb): the real FragmentStatePagerAdapter, getItem/getCount handed to a(int)/b().
package android.support.v4.app;

import android.support.v4.view.bn;

public abstract class bb extends FragmentStatePagerAdapter implements bn {
    public bb(FragmentManager fm) {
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
