// Stand-in support for the Facebook SDK: the account that the sign-in stand-in hands out, from the stand-ins' settings.
package com.facebook.internal;

import standin.Settings;

public final class Account {

    private Account() {
    }

    public static String userId() {
        return Settings.get("facebook.userId");
    }

    public static String name() {
        return Settings.get("facebook.name");
    }

    public static String email() {
        return Settings.get("facebook.email");
    }

    public static String accessToken() {
        return Settings.get("facebook.accessToken");
    }
}
