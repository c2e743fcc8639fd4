/*
 * Declares the callback through which a selected ad item is passed on.
 */
package net.dalnebex.havana.ui.lock;

import net.dalnebex.havanacore.response.ResponseAdItemInfo;

public interface AdItemListener {
	public abstract void onAdItemSelected(ResponseAdItemInfo adItem);
}
