/*
 * Shows an agreement page in a WebView. The page comes from a static HTML string if one was set,
 * otherwise from the intent's "url" extra. onCreate finds the WebView, configures it and then
 * loads content, so the settings apply before the first load.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;
import com.sdk.core.common.util.AppLog;

public class SettingsAgreementActivity extends HavanaActivity {
	
	/**
	 * Static, so a value set through setHtmlContent stays for later openings of this screen until
	 * it is replaced, and it takes precedence over any url extra.
	 */
	private static String htmlContent;
	private WebView webView;
	/**
	 * @param htmlContent the htmlContent to set
	 */
	public static void setHtmlContent(String htmlContent) {
		SettingsAgreementActivity.htmlContent = htmlContent;
	}
	
	/**
	 * With caching off, each load fetches the page again; JavaScript and DOM storage are on, while
	 * zoom and scroll bars are off.
	 */
	private void configureWebView()
	{
		webView.getSettings().setDefaultTextEncodingName("utf-8");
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
	}
	
	private void loadContent()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			
			// An empty string counts as unset and falls back to the url extra; with neither,
			// nothing is loaded.
			if (htmlContent != null	&& !htmlContent.equals(""))
			{
				webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
			}
			else
			{
				if (url != null) {
					webView.loadUrl(url);
				} 
				AppLog.logDebug(url);
			}
			
			// Without a title extra, the top view keeps its existing title.
			if (title != null) {
				TopView topView = (TopView) findViewById(R.id.topview);
				topView.setTitle(title);
			}

			TopView topView = (TopView) findViewById(R.id.topview);
			topView.setBackClickListener(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_web_activity);
		
		webView = (WebView) findViewById(R.id.webview);
		configureWebView();
		loadContent();
	}
}
