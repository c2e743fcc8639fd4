/*
 * When the package com.viber.voip is installed, starts an invite by showing loading and requesting
 * a short link, which ViberShareCallback sends on. Without the package, it opens that package's
 * store page.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class ViberClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    ViberClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.isPackageInstalled("com.viber.voip")) {
            activity.showLoading();

            InviteCallback callback = new ViberShareCallback(this);
            activity.createShortLink(ShareTarget.VIBER, callback);
        } else {
            activity.openPlayStore("com.viber.voip");
        }
    }
}
