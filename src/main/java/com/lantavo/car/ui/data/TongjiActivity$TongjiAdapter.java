package com.lantavo.car.ui.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Serves a prebuilt fragment list; page count equals its size. When the pager asks getItem again,
 * the same instance from the list comes back.
 */
class TongjiActivity$TongjiAdapter extends FragmentStatePagerAdapter {
	List<Fragment> fragments;
	final TongjiActivity activity;

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	public TongjiActivity$TongjiAdapter(TongjiActivity owner,
			FragmentManager fm, List fragmentsLi) {
		super(fm);
		activity = owner;
		fragments = fragmentsLi;
	}
}
