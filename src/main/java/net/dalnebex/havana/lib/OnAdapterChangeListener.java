/*
 * Callback that takes a pager's previous and new PagerAdapter.
 */
package net.dalnebex.havana.lib;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangeListener {
	void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
