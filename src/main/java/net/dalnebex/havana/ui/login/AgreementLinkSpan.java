/*
 * A clickable span that wraps a URLSpan in the sign-up text. On click it compares the span's URL
 * with the terms and privacy URLs in AdPocketPrefs. It opens the matching settings screen with the
 * URL and a localized title as the "url" and "title" extras.
 */
package net.dalnebex.havana.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import net.dalnebex.havana.ui.setting.SettingsAgreementActivity;
import net.dalnebex.havana.ui.setting.SettingsPrivacyActivity;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

class AgreementLinkSpan extends ClickableSpan {
    final SignUpActivity signUpActivity;
    final URLSpan span;
    final Activity hostActivity;

    AgreementLinkSpan(SignUpActivity signUpActivity, URLSpan span, Activity hostActivity) {
        this.signUpActivity = signUpActivity;
        this.span = span;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View widget) {

        // The comparison is exact string equality, so a URL that differs in any character, such as
        // a trailing slash, matches neither branch and the click does nothing.
        String url = span.getURL();

        if (url.equals(AdPocketPrefs.termUrl)) {
            // The intent is built from hostActivity but started through signUpActivity.
            Intent intent = new Intent(hostActivity, SettingsAgreementActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", signUpActivity.getString(R.string.term_of_use_text));
            signUpActivity.startActivity(intent);
        } else if (url.equals(AdPocketPrefs.privacyUrl)) {
            Intent intent = new Intent(hostActivity, SettingsPrivacyActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", signUpActivity.getString(R.string.privacy_policy_text));
            signUpActivity.startActivity(intent);
        }
    }
}
