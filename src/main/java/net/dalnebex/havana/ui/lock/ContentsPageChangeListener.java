/*
 * Keeps LockCenterFragment's selected ad in step with the pager: each page selection updates the
 * fragment's position, card and current ad info. It notifies the fragment's listener if one is
 * set, and sends an impression only while the fragment is resumed. Scroll callbacks are ignored.
 */
package net.dalnebex.havana.ui.lock;

import android.support.v4.view.ViewPager;

import com.sdk.core.common.util.AppLog;

class ContentsPageChangeListener implements ViewPager.OnPageChangeListener {

	final LockCenterFragment fragment;
	ContentsPageChangeListener(LockCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(final int position) {
		AppLog.logErrorTagged("lockdev", "onPageSelected position = " + position);
		
		fragment.currentPosition = position;
		// The card is updated before currentAdInfo is reassigned, so updateAdCard works from
		// position alone. The listener below then receives the new page's info.
		fragment.updateAdCard(position);
		fragment.currentAdInfo = fragment.getAdInfoAt(position);
		if (fragment.listener != null) {
			fragment.listener.onAdItemSelected(fragment.currentAdInfo);
		}
		
		// 잠금화면이 화면에 나와있을때만 impress
		if (fragment.isResumed) {
			fragment.sendImpress();
			fragment.impressed = true;
		} else {
			// Records that no impression was sent for the newly selected page.
			fragment.impressed = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
