/*
 * Shows privacy content in a WebView. HTML set beforehand through the static setPrivacyHtml takes
 * precedence; otherwise the page at the intent's url extra is loaded. onCreate configures the
 * WebView before loading, so the settings apply to the first page. The intent's title extra, when
 * present, goes to the top bar.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

public class SettingsPrivacyActivity extends HavanaActivity {
    /**
     * Static, so it is shared by every instance and stays in place between launches until it is
     * set again.
     */
    private static String privacyHtml;
    private WebView webView;

    public static void setPrivacyHtml(String privacyHtml) {
        SettingsPrivacyActivity.privacyHtml = privacyHtml;
    }

    private void configureWebView() {
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setSupportMultipleWindows(true);
        // LOAD_NO_CACHE fetches content from the network instead of the cache.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void loadContent() {
        Intent intent = getIntent();
        // With no intent, nothing is loaded and the top bar keeps its layout defaults, with no
        // back listener set.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            // Null or empty HTML falls back to the url extra. A null url loads nothing, which
            // leaves the page blank.
            if (privacyHtml == null || privacyHtml.equals("")) {
                if (url != null) {
                    this.webView.loadUrl(url);
                }
                AppLog.logDebug(url);
            } else {
                this.webView.loadDataWithBaseURL(null, privacyHtml, "text/html", "utf-8", null);
            }
            if (title != null) {
                ((TopView) findViewById(R.id.topview)).setTitle(title);
            }
            ((TopView) findViewById(R.id.topview)).setBackClickListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_web_activity);
        this.webView = (WebView) findViewById(R.id.webview);
        configureWebView();
        loadContent();
    }
}
