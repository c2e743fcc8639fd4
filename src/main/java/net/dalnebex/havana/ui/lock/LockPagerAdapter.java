/*
 * Supplies the lock screen's three pages: left, center and right. Each time a page is created,
 * getItem also stores the new fragment in the matching LockActivity field, so the activity can
 * reach it.
 */
package net.dalnebex.havana.ui.lock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

// 어댑터
public class LockPagerAdapter extends FragmentPagerAdapter {
	
	final LockActivity lockActivity;
	
	public LockPagerAdapter(LockActivity lockActivity, FragmentManager fm) {
		super(fm);
		this.lockActivity = lockActivity;
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public Fragment getItem(int i) {
		Bundle args = new Bundle();
		Fragment fragment;

		// newInstance receives the page number counted from 1. getCount returns 3, so the pager
		// only asks for positions 0 to 2 and the default branch is not used.
		switch (i) {
		case 0: // Fragment # 0 - This will show LockLeftFragment Instance
			lockActivity.leftFragment = LockLeftFragment.newInstance(i + 1);
			fragment = lockActivity.leftFragment;
			break;
		case 1: // Fragment # 1 - This will show CenterFragment Instance
			lockActivity.centerFragment = LockCenterFragment.newInstance(i + 1, args);
			fragment = lockActivity.centerFragment;
			break;
		case 2: // Fragment # 2 - This will show RightFragment Instance
			lockActivity.rightFragment = LockRightFragment.newInstance(i + 1, args);
			fragment = lockActivity.rightFragment;
			break;
		default:
			fragment = LockCenterFragment.newInstance(i + 1, args);
			break;
		}
		return fragment;
	}
}
