/*
 * Holds a reference to a WebActivity and nothing else.
 */
package net.dalnebex.havana.ui.setting;

class WebActivityHolder {
    WebActivityHolder(WebActivity activity) {
        this.activity = activity;
    }

    final WebActivity activity;
}
