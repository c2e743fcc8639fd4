// Stand-in for the tag view's tag-click listener under its obfuscated name (me.kaede.tagview.b_2).
package me.kaede.tagview;

public interface b_2 {
    void a(d_2 tag, int position);
}
