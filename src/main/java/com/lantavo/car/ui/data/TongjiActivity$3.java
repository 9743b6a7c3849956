package com.lantavo.car.ui.data;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight in step with the page, including changes made through setCurrentItem.
 */
class TongjiActivity$3 implements ViewPager.OnPageChangeListener {
	final TongjiActivity activity;

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		activity.tabView.setCurrentIndex(i);
	}

	TongjiActivity$3(TongjiActivity owner) {
		super();
		activity = owner;
	}
}
