// Stand-in for the NativeX SDK's completion listener.
package com.nativex.common;

public interface CompletionListener {
    void onComplete();
}
