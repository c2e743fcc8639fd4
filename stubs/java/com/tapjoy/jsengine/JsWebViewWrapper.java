// Stand-in for the Tapjoy SDK's JS WebView wrapper: a WebView with JavaScript on and the
// "androidJSInterface" object that the init page calls back into.
package com.tapjoy.jsengine;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

class JsWebViewWrapper {
    static final String TAG = "JsWebViewWrapper";

    final String callbackName;
    final Handler timeoutHandler;
    final WebView webView;
    final JsInterface jsInterface = new JsInterface();
    boolean initialized;
    boolean skipJsCheck;

    JsWebViewWrapper(Context context, String callbackName, Handler timeoutHandler) {
        this.callbackName = callbackName;
        this.timeoutHandler = timeoutHandler;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsInterface, "androidJSInterface");
    }

    /** The WebView here runs no JavaScript, so waiting for the page to call back is skipped. */
    static boolean shouldSkipJsCheck() {
        return true;
    }

    static class JsInterface {
        private CountDownLatch latch;
        volatile String result;

        void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @JavascriptInterface
        public void getString(int value) {
            result = String.valueOf(value);
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
