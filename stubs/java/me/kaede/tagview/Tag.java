// Stand-in for the tag view library's Tag (me.kaede.tagview.Tag): one tag's text, colours and selection.
package me.kaede.tagview;

import android.graphics.Color;

public class Tag {
    public int id;
    public String text;
    /** text colour */
    public int tagTextColor = Color.WHITE;
    /** text size, sp */
    public float tagTextSize = 14;
    /** background colour */
    public int layoutColor = Color.GRAY;
    /** background colour while pressed */
    public int layoutColorPress = Color.DKGRAY;
    /** deletable (this stand-in draws no delete mark) */
    public boolean isDeletable;
    /** corner radius, px */
    public float radius = 100;
    public boolean isSelected;

    public Tag(String text) {
        this.text = text;
    }
}
