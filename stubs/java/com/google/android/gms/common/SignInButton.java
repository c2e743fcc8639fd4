// Stand-in for Google Play services' SignInButton.
package com.google.android.gms.common;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Draws nothing, unlike Play services' branded sign-in button.
 */
public final class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        super(context);
    }
}
