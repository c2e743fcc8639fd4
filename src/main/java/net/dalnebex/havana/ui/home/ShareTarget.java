/*
 * Names the invite share channels, each paired with a fixed int code from 2001 to 2009 that
 * getCode returns.
 */
package net.dalnebex.havana.ui.home;

public enum ShareTarget {
    FACEBOOK(2001),
    LINE(2002),
    EMAIL(2003),
    SMS(2004),
    KAKAO(2005),
    CLIPBOARD(2006),
    TWITTER(2007),
    VIBER(2008),
    FB_MESSENGER(2009);

    private final int code;

    ShareTarget(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
