/*
 * When the package jp.naver.line.android is installed, starts an invite by showing loading and
 * requesting a short link, which LineInviteCallback handles. Otherwise it opens that package's
 * store page.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class LineClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    LineClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.isPackageInstalled("jp.naver.line.android")) {
            activity.showLoading();

            InviteCallback callback = new LineInviteCallback(this);
            activity.createShortLink(ShareTarget.LINE, callback);
        } else {
            activity.openPlayStore("jp.naver.line.android");
        }
    }
}
