// Stand-in for the NativeX SDK's ad listener base.
package com.nativex.monetization.listeners;

public interface AdListener {
}
