// Stand-in for the Facebook SDK's LoginButton (obfuscated name com.facebook.login.a.a_2): a click starts the sign-in for a result.
package com.facebook.login.a;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.login.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 extends Button {

    private List<String> readPermissions = new ArrayList<String>();

    public a_2(Context context) {
        super(context);
        setText("Log in with Facebook");
    }

    public int getRequestCode() {
        return z.REQUEST_CODE;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = new ArrayList<String>(Arrays.asList(permissions));
    }

    @Override
    public boolean performClick() {
        super.performClick();
        z.a().logInWithReadPermissions((Activity) getContext(), getRequestCode(), readPermissions);
        return true;
    }
}
