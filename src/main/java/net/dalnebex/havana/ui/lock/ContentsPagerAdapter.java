/*
 * Feeds lock-screen content pages to a ViewPager, one LockContentFragment per page, built from an
 * index into the ad item list. The page count comes from the owning fragment, while the list is
 * held here and replaced through setAdItems.
 */
package net.dalnebex.havana.ui.lock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import net.dalnebex.havanacore.response.ResponseAdItemInfo;

public class ContentsPagerAdapter extends FragmentStatePagerAdapter {
	public ContentsPagerAdapter(LockCenterFragment fragment, FragmentManager fragmentManager, List adItems) {
		super(fragmentManager);
		this.fragment = fragment;
		this.adItems = adItems;
	}

	private List<ResponseAdItemInfo> adItems;
	final LockCenterFragment fragment;

	@Override
	public int getCount() {
		int count;
		if (!fragment.hasAdItems())
			count = 1;
		else
			count = fragment.pageCount;
		return count;
	}

	@Override
	public Fragment getItem(int i) {
		com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("ContentsPagerAdapter getItem position = ")).append(i).toString());
		Object obj;
		// Modulo wraps pages onto the list: with 3 items, page 4 gets index 1; an empty or null
		// list passes the raw page index instead.
		if (adItems != null && adItems.size() > 0)
			obj = LockContentFragment.newInstance(i % adItems.size());
		else {
			com.sdk.core.common.util.AppLog.logErrorTagged("hwh2", "adItemListInfoList = null OR adItemListInfoList <= 0");
			obj = LockContentFragment.newInstance(i);
		}
		return ((Fragment) (obj));
	}

	public void setAdItems(List<ResponseAdItemInfo> adItems) {
		this.adItems = adItems;
	}
}
