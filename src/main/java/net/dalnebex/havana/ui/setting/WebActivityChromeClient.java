/*
 * Replaces the WebView's JavaScript alert with a styled dialog that shows the alert text and one
 * OK button. Pressing OK confirms the page's pending JsResult.
 */
package net.dalnebex.havana.ui.setting;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalnebex.havana.dialog.DialogStyles;
import net.dalnebex.tinhvan.mola.R;

class WebActivityChromeClient extends WebChromeClient {
    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        com.afollestad.materialdialogs.MaterialDialog.Builder alert = new com.afollestad.materialdialogs.MaterialDialog.Builder(view.getContext());
        DialogStyles.applyButtonStyle(alert);

        alert.content(message);
        alert.positiveText(R.string.ok);
        alert.onPositive(new JsAlertButtonCallback(this, result));
        alert.build().show();

        // Returning true tells the WebView this client handles the alert, so no default dialog
        // appears and the page waits for the confirm.
        return true;
    }

    final WebActivity activity;
}
