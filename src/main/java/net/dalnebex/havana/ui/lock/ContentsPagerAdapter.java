package net.dalnebex.havana.ui.lock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import net.dalnebex.havanacore.response.ResponseAdItemInfo;

public class ContentsPagerAdapter extends FragmentStatePagerAdapter {
	public ContentsPagerAdapter(LockCenterFragment lockcenterfragment, FragmentManager fragmentmanager, List list) {
		super(fragmentmanager);
		fragment = lockcenterfragment;
		adItems = list;
	}

	private List<ResponseAdItemInfo> adItems;
	final LockCenterFragment fragment;

	@Override
	public int getCount() {
		int i;
		if (!fragment.hasAdItems())
			i = 1;
		else
			i = fragment.pageCount;
		return i;
	}

	@Override
	public Fragment getItem(int i) {
		com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("ContentsPagerAdapter getItem position = ")).append(i).toString());
		Object obj;
		if (adItems != null && adItems.size() > 0)
			obj = LockContentFragment.newInstance(i % adItems.size());
		else {
			com.sdk.core.common.util.AppLog.logErrorTagged("hwh2", "adItemListInfoList = null OR adItemListInfoList <= 0");
			obj = LockContentFragment.newInstance(i);
		}
		return ((Fragment) (obj));
	}

	public void setAdItems(List<ResponseAdItemInfo> list) {
		adItems = list;
	}
}
