// Stand-in for the NativeX SDK's network layer: a request error.
package com.nativex.c.a;

public class aa extends Exception {
    public aa(String message) {
        super(message);
    }
}
