// Stand-in for the NativeX SDK's network layer: the listener of a request's parsed response.
package com.nativex.c.a;

public interface v<T> {
    void a(T response);
}
