// Stand-in for the Tapjoy SDK's JS engine manager: owns the engine's WebView wrapper (made by
// JsInitTask) and fetches the browser info (the WebView's user agent) from the main thread.
package com.tapjoy.jsengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class JsEngineManager implements JsReadiness {
    static final String TAG = "JsEngineManager";

    final Context context;
    final String callbackName;
    final Handler timeoutHandler;
    JsWebViewWrapper webView;
    volatile String browserInfo;

    public JsEngineManager(Context context, String callbackName, Handler timeoutHandler) {
        this.context = context;
        this.callbackName = callbackName;
        this.timeoutHandler = timeoutHandler;
    }

    @Override
    public boolean isReady() {
        JsWebViewWrapper wrapper = webView;
        return wrapper != null && wrapper.initialized;
    }

    /** Waits for the main thread when called from another one. */
    void getBrowserInfo() throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            readBrowserInfo();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readBrowserInfo();
                done.countDown();
            }
        });
        done.await();
    }

    private void readBrowserInfo() {
        JsWebViewWrapper wrapper = webView;
        if (wrapper != null && wrapper.webView != null) {
            browserInfo = wrapper.webView.getSettings().getUserAgentString();
        }
    }
}
