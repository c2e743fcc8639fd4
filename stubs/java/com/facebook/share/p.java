// Stand-in for the Facebook SDK's Sharer.Result (obfuscated name com.facebook.share.p).
package com.facebook.share;

public class p {

    private final String postId;

    public p(String postId) {
        this.postId = postId;
    }

    /** getPostId */
    public String a() {
        return postId;
    }
}
