/*
 * Hosts a ControlSettingListFragment under a control-settings title and lets that fragment veto
 * the back key. onCreate sets the layout, runs initViews, then initListContent, which keeps the
 * fragment in listFragment, replaces the content frame and styles the header, then registers the
 * push receiver that onDestroy unregisters. Broadcasts with the push action reach
 * handlePushMessage only while started is true, which is between onStart and onStop.
 * initListContent also clears UserInfoUtil.jumpToControlSetting.
 */
package com.lantavo.car.ui.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragmentActivity;
import com.lantavo.car.util.UserInfoUtil;

public class ControlSettingListActivity extends BaseFragmentActivity {

	boolean started = false;

	/**
	 * Assigned in initListContent during onCreate; onKeyDown checks it for null before use.
	 */
	private ControlSettingListFragment listFragment;

	/**
	 * 接收推送的消息
	 */
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && started) {
				handlePushMessage(context, intent.getExtras());
			}
		}
	};

	private void registerNotificationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 on, RECEIVER_NOT_EXPORTED is passed, so only broadcasts from this app
			// reach the receiver.
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}
	}

	private void initListContent() {
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		listFragment = new ControlSettingListFragment();
		tran.replace(R.id.base_content, listFragment);
		tran.commit();

		updateHeaderState(false);
		titleView.setText("控制设置");
		showBackButton();
		toolbar.setBackgroundColor(getResources().getColor(R.color.app_base_color));
		UserInfoUtil.jumpToControlSetting = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_content_framelayout);
		initViews();
		initListContent();
		registerNotificationReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (notificationReceiver != null) {
			unregisterReceiver(notificationReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is consumed when the fragment's confirmExit returns true, so the activity
		// stays open; in every other case the event falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listFragment != null) {
				if (listFragment.confirmExit()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}
}
