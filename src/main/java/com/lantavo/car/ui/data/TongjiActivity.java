package com.lantavo.car.ui.data;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;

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
	 * One page per entry; the array length sets the page count, and index checks use it.
	 */
	private static final String[] tabTitles = { "统计分析", "统计分析" };
	private ControlScrollViewPager viewPager;
	private int selectedIndex = 0;
	boolean isStarted = false;

	private void initViewPager() {
		viewPager = (ControlScrollViewPager) findViewById(R.id.tongji_pager);
		List<Fragment> listFragment = new ArrayList<android.support.v4.app.Fragment>();
		for (int i = 0; i < tabTitles.length; i++) {
			listFragment.add(TongjiFragment.newInstance(i));
		}
		TongjiActivity$TongjiAdapter fragmentAdapter = new TongjiActivity$TongjiAdapter(this,
				getSupportFragmentManager(), listFragment);
		viewPager.setAdapter(fragmentAdapter);
		// Swiping is off, so tabs are the only way to change page.
		viewPager.setScrollable(false);
		// ViewPager raises limits below 1 to 1, so one neighbouring page is still kept alive.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setCurrentItem(selectedIndex);
		viewPager.setOnPageChangeListener(new TongjiActivity$3(this));
	}

	private BroadcastReceiver notifyReceiver = new TongjiActivity$4(this);
	
	private void registerNotifyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(notifyReceiver, filter);
	}

	/**
	 * index must be below tabTitles.length.
	 */
	void switchTab(int index) {
		titleView.setText(tabTitles[index]);
		viewPager.setCurrentItem(index, false);
	}

	private void initTabs() {
		titleView.setText(tabTitles[selectedIndex]);
		showBackButton();
		backButton.setOnClickListener(new TongjiActivity$1(this));
		tabView = (CustomTabView) findViewById(R.id.custom_tab3);
		tabView.setOnTabClickListener(new TongjiActivity$2(this));
		tabView.getFirstTab().setBackgroundResource(R.drawable.bluetooth_on_img);
		tabView.getSecondTab().setBackgroundResource(R.drawable.bluetooth_off_img);
		tabView.setCurrentIndex(selectedIndex);
		// Only two tabs are used; the third and fourth are hidden.
		tabView.getThirdTab().setVisibility(View.GONE);
		tabView.getFourthTab().setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The "type" extra picks the starting tab. Only values at or above the tab count fall back
		// to 0.
		selectedIndex = getIntent().getIntExtra("type", 0);
		if(selectedIndex >= tabTitles.length) selectedIndex = 0;
		
		// Must come before initViews, initTabs and initViewPager, which look up views in this
		// layout.
		setContentView(R.layout.driver_car_control_activity);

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
}
