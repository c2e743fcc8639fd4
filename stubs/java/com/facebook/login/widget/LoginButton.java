// Stand-in for the Facebook SDK's LoginButton: a click starts the sign-in for a result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<String>();

    public LoginButton(Context context) {
        super(context);
        setText("Log in with Facebook");
    }

    public int getRequestCode() {
        return LoginManager.REQUEST_CODE;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = new ArrayList<String>(Arrays.asList(permissions));
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Signs in at once through LoginManager with no login screen; the SDK opens Facebook's
        // login activity.
        LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), getRequestCode(), readPermissions);
        return true;
    }
}
