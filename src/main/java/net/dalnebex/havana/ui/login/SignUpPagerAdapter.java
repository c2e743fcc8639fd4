package net.dalnebex.havana.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.az;

public class SignUpPagerAdapter extends az {
    final SignUpActivity signUpActivity;

    public SignUpPagerAdapter(SignUpActivity signUpActivity ,FragmentManager fm) {
        super(fm);
        this.signUpActivity = signUpActivity;
    }



    @Override
    public Fragment a(int position) {
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int b() {
        return 4;
    }


}
