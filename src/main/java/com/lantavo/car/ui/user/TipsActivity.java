/*
 * Hosts the tips screens in one container: onCreate builds the base views, places a TipsFragment,
 * wires the back controls and registers a push-notification receiver that stays registered until
 * onDestroy. The receiver forwards messages only while isStarted is true, which onStart sets and
 * onStop clears. Back handling pops the fragment back stack first, so a detail fragment added over
 * the list is closed before the activity finishes.
 */
package com.lantavo.car.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragmentActivity;

public class TipsActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Gates the receiver so pushes that arrive while the activity is stopped are dropped instead
	 * of handled.
	 */
	boolean isStarted = false;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && isStarted) {
				handlePushMessage(context,
						intent.getExtras());
			}
		}
	};
	
	private void registerNotificationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(receiver, filter);
	}

	private void initView() {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, new TipsFragment());
		trans.commit();
		loginView.setOnClickListener(this);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same rule as onBackPressed: with a detail page on the back stack, return to the
				// list; otherwise leave the screen.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				} else {
					finish();
				}
			}
		});
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_user_info:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrap_container);
		initViews();
		initView();
		// Registered once the views exist, and paired with the unregister call in onDestroy.
		registerNotificationReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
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
