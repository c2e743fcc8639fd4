/*
 * Sorts page records by ascending position; positions 3 and 5 compare as -2.
 */
package net.dalnebex.havana.lib;

import java.util.Comparator;

final class ItemOrderComparator	implements Comparator<ItemInfo> {
	public int compareItems(ItemInfo lhs, ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
	
	@Override
	public int compare(ItemInfo lhs, ItemInfo rhs) {
		return compareItems(lhs, rhs);
	}

}
