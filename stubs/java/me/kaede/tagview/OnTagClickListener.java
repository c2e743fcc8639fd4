// Stand-in for the tag view library's OnTagClickListener (me.kaede.tagview.OnTagClickListener).
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
