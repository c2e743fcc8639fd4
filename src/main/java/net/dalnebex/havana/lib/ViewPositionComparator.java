/*
 * Orders pager children with all page views before decor views, and pages by ascending position. A
 * page at position 2 compared with any decor view gives -1.
 */
package net.dalnebex.havana.lib;

import android.view.View;

import java.util.Comparator;

class ViewPositionComparator implements Comparator<View> {
	public int compareViews(View lhs, View rhs) {
		final PagerLayoutParams llp = (PagerLayoutParams) lhs.getLayoutParams();
		final PagerLayoutParams rlp = (PagerLayoutParams) rhs.getLayoutParams();
		
		if (llp.isDecor != rlp.isDecor) {
			return llp.isDecor ? 1 : -1;
		}
		
		return llp.position - rlp.position;
	}
	
	@Override
	public int compare(View lhs, View rhs) {
		return compareViews(lhs, rhs);
	}
	
}
