package net.dalnebex.havana.lib;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.a.g;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class PagerAccessibilityDelegate extends android.support.v4.view.a_2 {

	final VerticalViewPager mVerticalViewPager;
	
	PagerAccessibilityDelegate(VerticalViewPager verticalViewPager) {
		mVerticalViewPager = verticalViewPager;
	}

	@Override
	public boolean a(View host, int action, Bundle args) {
		if (super.a(host, action, args)) {
			return true;
		}

		boolean result = false;
		switch (action) {
		case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
			if (mVerticalViewPager.canScrollInDirection(1)) {
				mVerticalViewPager.setCurrentItem(mVerticalViewPager.currentItem+1);
				result = true;
			}
			break;
		case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
			if (mVerticalViewPager.canScrollInDirection(-1)) {
				mVerticalViewPager.setCurrentItem(mVerticalViewPager.currentItem-1);
				result = true;
			}
			break;
		}
		
		return result;
	}

	@Override
	public void a(View host, AccessibilityEvent event) {
		super.a(host, event);
		event.setClassName(ViewPager.class.getName());
		
		event.setScrollable(canScroll());
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
			if (mVerticalViewPager.adapter != null) {
				event.setItemCount(mVerticalViewPager.adapter.b());
				event.setFromIndex(mVerticalViewPager.currentItem);
				event.setToIndex(mVerticalViewPager.currentItem);
			}
		}
	}

	@Override
	public void a(View host,
			g info) {
		super.a(host, info);
		info.a(ViewPager.class.getName());
		info.a(canScroll());
		
		if (mVerticalViewPager.canScrollInDirection(1)) {
			info.a(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
		}
		if (mVerticalViewPager.canScrollInDirection(-1)) {
			info.a(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
		}
	}
	
	private boolean canScroll() {
		return (mVerticalViewPager.adapter != null) && (mVerticalViewPager.adapter.b() > 1);
	}
	
}
