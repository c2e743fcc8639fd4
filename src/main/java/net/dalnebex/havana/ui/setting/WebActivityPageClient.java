package net.dalnebex.havana.ui.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the same WebView and tells the owning WebActivity when a page
 * finishes loading.
 */
class WebActivityPageClient extends WebViewClient {
	WebActivityPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps each followed link in this WebView instead
		// of passing it to another app.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// The flag is set before updateLoadingState so that call already sees the page as loaded.
		activity.initialLoadDone = true;
		activity.updateLoadingState();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
	final WebActivity activity;
}
