// Stand-in for the Facebook SDK's ShareLinkContent.Builder under its obfuscated name com.facebook.share.model.e_2.
package com.facebook.share.model;

import android.net.Uri;

public class e_2 extends ShareLinkContent.Builder {

    /** setContentTitle */
    public e_2 b(String title) {
        setContentTitle(title);
        return this;
    }

    /** setContentDescription */
    public e_2 a(String description) {
        setContentDescription(description);
        return this;
    }

    /** setContentUrl */
    public e_2 a(Uri url) {
        setContentUrl(url);
        return this;
    }

    /** setImageUrl */
    public e_2 b(Uri imageUrl) {
        setImageUrl(imageUrl);
        return this;
    }

    /** build */
    public ShareLinkContent a() {
        return build();
    }
}
