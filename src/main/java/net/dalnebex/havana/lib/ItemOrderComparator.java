package net.dalnebex.havana.lib;

import java.util.Comparator;

final class ItemOrderComparator	implements Comparator<ItemInfo> {
	public int compareItems(ItemInfo lhs, ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
	
	@Override
	public int compare(ItemInfo object1, ItemInfo object2) {
		return compareItems(object1, object2);
	}

}
