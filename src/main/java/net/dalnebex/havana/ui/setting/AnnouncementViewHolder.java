/*
 * Caches one announcement row's text and arrow views so the adapter can skip repeated view lookups
 * when the row is reused.
 */
package net.dalnebex.havana.ui.setting;

import android.widget.ImageView;
import android.widget.TextView;

class AnnouncementViewHolder {
	AnnouncementViewHolder(AnnouncementListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView childText;
	public TextView groupText;
	final AnnouncementListAdapter adapter;
	public ImageView arrowIcon;
}
