// Stand-in for the NativeX SDK's listener of a rich-media ad's HTML.
package com.nativex.monetization.listeners;

public interface AdStringListener {
    /** error is null when adHtml holds an ad. */
    void onResult(String error, String adHtml);
}
