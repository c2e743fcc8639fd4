/*
 * Exposes VerticalViewPager to accessibility services as a standard ViewPager. It reports the
 * pager as scrollable only when the adapter has more than one page. It offers the forward and
 * backward scroll actions according to canScrollInDirection, and carries them out by moving
 * currentItem one page.
 */
package net.dalnebex.havana.lib;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class PagerAccessibilityDelegate extends android.support.v4.view.AccessibilityDelegateCompat {

	final VerticalViewPager mVerticalViewPager;
	
	PagerAccessibilityDelegate(VerticalViewPager verticalViewPager) {
		mVerticalViewPager = verticalViewPager;
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		// Actions that the base delegate handles are left to it; only unhandled actions reach the
		// switch.
		if (super.performAccessibilityAction(host, action, args)) {
			return true;
		}

		boolean result = false;
		switch (action) {
		// If the pager cannot move in the requested direction, the action is refused and false is
		// returned.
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
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(host, event);
		// Reporting ViewPager's class name lets accessibility services treat this view as a known
		// pager type.
		event.setClassName(ViewPager.class.getName());
		
		event.setScrollable(canScroll());
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
			if (mVerticalViewPager.adapter != null) {
				event.setItemCount(mVerticalViewPager.adapter.getCount());
				// The event reports only the current page as both the start and the end of the
				// visible range.
				event.setFromIndex(mVerticalViewPager.currentItem);
				event.setToIndex(mVerticalViewPager.currentItem);
			}
		}
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host,
			AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		info.setClassName(ViewPager.class.getName());
		info.setScrollable(canScroll());
		
		if (mVerticalViewPager.canScrollInDirection(1)) {
			info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
		}
		if (mVerticalViewPager.canScrollInDirection(-1)) {
			info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
		}
	}
	
	private boolean canScroll() {
		// An adapter with zero or one page counts as not scrollable; for example, getCount() of 1
		// gives false.
		return (mVerticalViewPager.adapter != null) && (mVerticalViewPager.adapter.getCount() > 1);
	}
	
}
