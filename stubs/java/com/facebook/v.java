// Stand-in for the Facebook SDK's FacebookException under its obfuscated name com.facebook.v (used by the share calls).
package com.facebook;

public class v extends RuntimeException {
    public v(String message) {
        super(message);
    }
}
