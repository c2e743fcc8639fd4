// Stand-in for the NativeX SDK's advertisement.
package com.nativex.monetization.callback;

public interface Advertisement {
}
