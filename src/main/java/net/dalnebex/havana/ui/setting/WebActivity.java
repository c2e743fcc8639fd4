/*
 * Settings web screen. It loads the url extra into a JavaScript-enabled WebView, exposes
 * WebActivityHolder to page scripts under the name android, and lets WebActivityChromeClient and
 * WebActivityPageClient handle page events with this activity. A progress indicator is shown on
 * resume while initialLoadDone is false and hidden by updateLoadingState once it becomes true. The
 * back key walks the page history before leaving the screen.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

public class WebActivity extends HavanaActivity {

    boolean initialLoadDone;
    WebView webView;

    public WebActivity() {
        initialLoadDone = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_web_activity);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach the holder as the global object android, which works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(new WebActivityHolder(this), "android");
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.setWebViewClient(new WebActivityPageClient(this));
        Intent intent = getIntent();
        if (intent != null) {
            // Optional background color, applied before loading so it shows while the page is
            // still blank.
            if (intent.getBooleanExtra("black_background", false)) {
                webView.setBackgroundColor(-14013134);
            }
            String url = intent.getStringExtra("url");
            if (url != null) {
                webView.loadUrl(url);
            }
            // Logs the url extra; appending a null string prints the text null when the extra is
            // absent.
            AppLog.logDebug((new StringBuilder()).append("").append(getIntent().getStringExtra("url")).toString());
            String title = intent.getStringExtra("title");
            if (title != null) {
                ((TopView) findViewById(R.id.topview)).setTitle(title);
            }
            ((TopView) findViewById(R.id.topview)).setBackClickListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true clears the disk cache files as well as the in-memory cache.
        webView.clearCache(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDownOk = true;
        // Back returns to the previous page while history exists. Only after that does the
        // activity handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            isKeyDownOk = super.onKeyDown(keyCode, event);
        }
        return isKeyDownOk;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialLoadDone) {
            // Shows progress with empty text on every resume until the first load is marked done.
            showProgressOnUi("");
        }
    }

    /** Hides the progress that onResume shows once the first page has loaded. */
    void updateLoadingState() {
        if (initialLoadDone) {
            dismissProgress();
        }
    }
}
