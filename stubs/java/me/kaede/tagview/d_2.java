// Stand-in for the tag view's Tag under its obfuscated name (me.kaede.tagview.d_2): one tag's text, colours and selection.
package me.kaede.tagview;

import android.graphics.Color;

public class d_2 {
    /** id */
    public int a;
    /** text */
    public String b;
    /** text colour */
    public int c = Color.WHITE;
    /** text size, sp */
    public float d = 14;
    /** background colour */
    public int e = Color.GRAY;
    /** background colour while pressed */
    public int f = Color.DKGRAY;
    /** deletable (this stand-in draws no delete mark) */
    public boolean g;
    /** corner radius, px */
    public float j = 100;
    /** selected */
    public boolean l;

    public d_2(String text) {
        b = text;
    }
}
