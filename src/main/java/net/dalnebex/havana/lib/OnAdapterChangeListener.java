package net.dalnebex.havana.lib;

import android.support.v4.view.bn;

interface OnAdapterChangeListener {
	void onAdapterChanged(bn oldAdapter, bn newAdapter);
}
