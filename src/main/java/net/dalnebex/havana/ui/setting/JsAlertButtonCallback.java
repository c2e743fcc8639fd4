/*
 * Dialog button callback that answers a page's JavaScript alert once the user presses the dialog's
 * button.
 */
package net.dalnebex.havana.ui.setting;

import android.webkit.JsResult;

class JsAlertButtonCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    JsAlertButtonCallback(WebActivityChromeClient client, JsResult result) {
        this.chromeClient = client;
        this.result = result;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Confirming releases the page's alert() call, which stays blocked until its JsResult is
        // confirmed or cancelled.
        result.confirm();
    }

    final WebActivityChromeClient chromeClient;
    final JsResult result;
}
