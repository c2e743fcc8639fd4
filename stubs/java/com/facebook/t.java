// Stand-in for the Facebook SDK's FacebookCallback under its obfuscated name com.facebook.t (used by the share calls).
package com.facebook;

public interface t<RESULT> {
    /** onCancel */
    void a();

    /** onError */
    void a(v error);

    /** onSuccess */
    void a(RESULT result);
}
