/*
 * Opens InviteFriendActivity on click, launched from the fragment's host activity, which onAttach
 * must already have set.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.view.View;

class InviteFriendClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    InviteFriendClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent inviteFriendActivity = new Intent(fragment.hostActivity, InviteFriendActivity.class);
        fragment.hostActivity.startActivity(inviteFriendActivity);
    }
}
