/*
 * Copies a referral landing link to the clipboard when tapped, with no network step. It logs an
 * analytics event, builds the link from the API base URL, the clipboard share code and the stored
 * user code, then confirms with a long toast.
 */
package net.dalnebex.havana.ui.home;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

class CopyLinkClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    CopyLinkClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AnalyticsTracker.getInstance().sendEvent(
            activity,
            "InviteFriendActivity",
            "CLIPBOARD",
            "CLIPBOARD label",
            1L
        );

        String userCd = AdPocketPrefs.getUserCd( activity.getApplicationContext() );
        // The share code and user code are joined with no separator into the one referrer value,
        // so share code c and user code u give referrer=cu.
        String shortUrl = AdPocketPrefs.apiBaseUrl + "/api/landing/google_play_store/?referrer="+ ShareTarget.CLIPBOARD.getCode()+userCd;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(shortUrl);

        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.invite_copied_to_clipboard),
                Toast.LENGTH_LONG).show();
    }
}
