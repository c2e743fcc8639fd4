// Stand-in for Tapjoy's error: a code and its message (field b).
package com.tapjoy;

public class aa {
    public final int a;
    public final String b;

    public aa(int code, String message) {
        a = code;
        b = message;
    }
}
