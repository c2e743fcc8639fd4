// Stand-in for the NativeX SDK's network layer: a server error response.
package com.nativex.c.a;

public class y extends aa {
    public y(String message) {
        super(message);
    }
}
