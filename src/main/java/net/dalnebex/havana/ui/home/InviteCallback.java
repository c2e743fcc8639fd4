/*
 * Reports the outcome of creating an invite link: the URL on success, nothing on failure.
 */
package net.dalnebex.havana.ui.home;

interface InviteCallback {
    void onFailure();
    void onSuccess(String url);
}
