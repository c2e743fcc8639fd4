/*
 * Per-page record pairing an adapter object with its position and layout.
 */
package net.dalnebex.havana.lib;

// Page entry tracked by VerticalViewPager.
class ItemInfo {
	Object	object;
	int		position;
	boolean	scrolling;
	float	widthFactor;
	float	offset;
}
