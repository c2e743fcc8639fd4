// Stand-in for the NativeX SDK's network layer: the listener of a request's error.
package com.nativex.c.a;

public interface u {
    void a(aa error);
}
