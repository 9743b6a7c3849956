/*
 * Hosts two statistics pages in a pager, each a TongjiFragment built with its index, under a tab
 * strip whose third and fourth tabs are hidden. The intent extra "type" picks the starting page.
 * Tab clicks go through switchTab, which sets the title and jumps the pager, and page selections
 * are passed back to the tab strip, so both stay on the same index. A receiver for push
 * notifications is registered in onCreate and unregistered in onDestroy, and it shows messages
 * only while isStarted is set between onStart and onStop.
 */
package com.lantavo.car.ui.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragmentActivity;
import com.lantavo.car.view.ControlScrollViewPager;
import com.lantavo.car.view.CustomTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析
 */
@SuppressWarnings("deprecation")
public class TongjiActivity extends BaseFragmentActivity {
	CustomTabView tabView;
	/**
	 * Its length fixes the page count: one fragment is built per entry, and both the tab title and
	 * the page index into it.
	 */
	private static final String[] tabTitles = { "统计分析", "统计分析" };
	private ControlScrollViewPager viewPager;
	private int selectedIndex = 0;
	boolean isStarted = false;

	private void initViewPager() {
		viewPager = (ControlScrollViewPager) findViewById(R.id.tongji_pager);
		List<Fragment> fragmentList = new ArrayList<android.support.v4.app.Fragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			fragmentList.add(TongjiFragment.newInstance(i));
		}
		TongjiAdapter fragmentAdapter = new TongjiAdapter(this,
				getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setScrollable(false);
		// ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
		viewPager.setOffscreenPageLimit(0);
		// selectedIndex was already checked against tabTitles.length in onCreate.
		viewPager.setCurrentItem(selectedIndex);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private BroadcastReceiver notifyReceiver = new NotifyReceiver(this);
	
	private void registerNotifyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(notifyReceiver, filter);
	}

	/**
	 * index comes from the tab strip. Passing false to setCurrentItem switches without the scroll
	 * animation, and when the page changes, onPageSelected then updates the tab indicator.
	 */
	void switchTab(int index) {
		titleView.setText(tabTitles[index]);
		viewPager.setCurrentItem(index, false);
	}

	private void initTabs() {
		titleView.setText(tabTitles[selectedIndex]);
		showBackButton();
		backButton.setOnClickListener(new BackClickListener(this));
		tabView = (CustomTabView) findViewById(R.id.custom_tab3);
		tabView.setOnTabClickListener(new TabClickListener(this));
		tabView.getFirstTab().setBackgroundResource(R.drawable.bluetooth_on_img);
		tabView.getSecondTab().setBackgroundResource(R.drawable.bluetooth_off_img);
		tabView.setCurrentIndex(selectedIndex);
		// Only two tabs stay visible, matching the two entries in tabTitles.
		tabView.getThirdTab().setVisibility(View.GONE);
		tabView.getFourthTab().setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedIndex = getIntent().getIntExtra("type", 0);
		// Example: an extra of 5 with two titles falls back to 0, the first page.
		if(selectedIndex >= tabTitles.length) selectedIndex = 0;
		
		setContentView(R.layout.driver_car_control_activity);

		// initViews must run first, because initTabs uses the titleView and backButton it sets;
		// initTabs also reads the selectedIndex chosen above.
		initViews();
		initTabs();
		initViewPager();
		registerNotifyReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(notifyReceiver != null) {
			unregisterReceiver(notifyReceiver);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isStarted = false;
	}

	static class BackClickListener implements View.OnClickListener {
		final TongjiActivity activity;

		BackClickListener(TongjiActivity owner) {
			super();
			activity = owner;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}

	static class TabClickListener implements CustomTabView.OnTabClickListener {
		final TongjiActivity activity;

		TabClickListener(TongjiActivity owner) {
			super();
			activity = owner;
		}

		@Override
		public boolean onTabClick(int customTabID, long customTabData, int tabIndex) {
			activity.switchTab(tabIndex);
			return true;
		}
	}

	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		final TongjiActivity activity;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			activity.tabView.setCurrentIndex(position);
		}

		PageChangeListener(TongjiActivity owner) {
			super();
			activity = owner;
		}
	}

	static class NotifyReceiver extends BroadcastReceiver {
		final TongjiActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && activity.isStarted) {
				activity.handlePushMessage(context, intent.getExtras());
				return;
			}
		}

		NotifyReceiver(TongjiActivity owner) {
			super();
			activity = owner;
		}
	}

	/**
	 * Serves the prebuilt fragment list by position; the count is the list size, which is two
	 * here.
	 */
	static class TongjiAdapter extends FragmentStatePagerAdapter {
		List<Fragment> fragments;
		final TongjiActivity activity;

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		public TongjiAdapter(TongjiActivity owner,
				FragmentManager fm, List fragmentList) {
			super(fm);
			activity = owner;
			fragments = fragmentList;
		}
	}
}
