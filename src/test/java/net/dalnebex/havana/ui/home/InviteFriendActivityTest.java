/*
 * Tests the invite screen reached from Home's invite button. openInvite logs a member in, taps the
 * button, builds InviteFriendActivity from the intent Home started and idles a second so its loads
 * finish. One test follows the mail share through the backend's short links into a chooser intent,
 * and the copy button into the clipboard. The other test checks that the share and messenger
 * buttons report a post id in a dialog.
 */
package net.dalnebex.havana.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import java.util.Map;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    private static InviteFriendActivity openInvite(String email) throws Exception {
        HomeActivity home = HomeHost.openHome(HomeHost.login(email));
        home.findViewById(R.id.home_fragment_invite_friend).performClick();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        HomeHost.idle(1000);
        return invite;
    }

    @Test
    public void shortLinkAndCopiedLinkCarryTheReferralCode() throws Exception {
        InviteFriendActivity invite = openInvite("invite@home.example");
        // The member code read after login ends both the short link's long form and the copied
        // landing URL.
        String userCd = AdPocketPrefs.getUserCd(invite);
        HomeHost.shot(invite, "invite");
        invite.findViewById(R.id.invite_activity_mail).performClick();
        Intent chooser = HomeHost.next(invite);
        // Only the first recorded short link is read, so the mail tap must be the first to create
        // one; its key is the short id at the end of the shared text.
        Map.Entry<String, String> link = HomeHost.backend().shortUrls().entrySet().iterator().next();
        assertEquals(AdPocketPrefs.apiBaseUrl + "/i/r/2003" + userCd, link.getValue());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(invite.getString(R.string.invite_to_app_desc) + "https://www.googleapis.com/s/" + link.getKey(),
                mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.invite_friend_layout).getVisibility());

        invite.findViewById(R.id.invite_activity_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AdPocketPrefs.apiBaseUrl + "/api/landing/google_play_store/?referrer=2006" + userCd,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(invite.getString(R.string.invite_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookShareAndMessengerShowThePostId() throws Exception {
        InviteFriendActivity invite = openInvite("share@home.example");
        assertEquals("1", AdPocketPrefs.getFriendsFbUse(invite));
        invite.findViewById(R.id.invite_activity_facebook).performClick();
        HomeHost.idle(500);
        Dialog posted = ShadowDialog.getLatestDialog();
        String shown = HomeHost.texts(posted);
        // (?s) lets the pattern span the dialog's lines; the post id must be non-space text, an
        // underscore and digits.
        assertTrue(shown, shown.matches("(?s).*Success\nPosted to Facebook \\(post id \\S+_\\d+\\)\\..*"));
        posted.dismiss();

        // A package record with the messenger's name makes the app find it installed, and the
        // messenger tap must then open a new dialog rather than leave the first one as latest.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(invite.getPackageManager()).installPackage(messenger);
        invite.findViewById(R.id.invite_activity_fb_messenger).performClick();
        HomeHost.idle(500);
        assertTrue(ShadowDialog.getLatestDialog() != posted);
        assertTrue(HomeHost.texts(ShadowDialog.getLatestDialog()).contains("Posted to Facebook"));
    }
}
