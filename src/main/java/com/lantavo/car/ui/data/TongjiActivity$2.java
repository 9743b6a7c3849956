package com.lantavo.car.ui.data;

import com.lantavo.car.view.CustomTabView;

/**
 * Only the third argument is used, as the tab index passed to switchTab.
 */
class TongjiActivity$2 implements CustomTabView.OnTabClickListener {
	final TongjiActivity activity;

	TongjiActivity$2(TongjiActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public boolean onTabClick(int view, long i, int j) {
		activity.switchTab(j);
		return true;
	}
}
