// Stand-in for the Facebook SDK's CallbackManager.Factory (obfuscated name com.facebook.p).
package com.facebook;

public final class p {

    private p() {
    }

    /** create: a new callback manager. */
    public static o a() {
        return new o();
    }
}
