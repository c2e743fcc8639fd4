/*
 * Records which video dialog is showing; the timeout and availability handlers check it.
 */
package net.dalnebex.havana.ui.offerwall;

public enum DialogMode {
    LOADING_MODE,
    AVAILABLE_MODE,
    NO_AVAILABLE_MODE
}
