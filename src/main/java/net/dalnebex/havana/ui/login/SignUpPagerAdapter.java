/*
 * Pager adapter for the sign-up tutorial with a fixed count of four pages. Each position gets a
 * TutorialFragment for the same index, which keeps every page within the 0 to 3 range that
 * TutorialFragment handles.
 */
package net.dalnebex.havana.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SignUpPagerAdapter extends FragmentPagerAdapter {
    final SignUpActivity signUpActivity;

    public SignUpPagerAdapter(SignUpActivity signUpActivity ,FragmentManager fm) {
        super(fm);
        this.signUpActivity = signUpActivity;
    }



    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }


}
