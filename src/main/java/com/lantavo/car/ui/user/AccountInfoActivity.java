/*
 * Shows the personal-centre screen by placing an AccountInfoFragment in fragment_container and
 * setting the title. The activity also listens for one push-notification broadcast. That receiver
 * is registered in onCreate and unregistered in onDestroy. The started flag, true between onStart
 * and onStop, lets push messages through only while the screen is visible.
 */
package com.lantavo.car.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragmentActivity;

public class AccountInfoActivity extends BaseFragmentActivity {
	boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		initViews();
		showAccountFragment();
		registerNotificationReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(notificationReceiver!=null) {
			unregisterReceiver(notificationReceiver);
		}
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
	
	private void showAccountFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace drops whatever the container held. The transaction is not added to the back
		// stack, so Back leaves the activity rather than undoing it.
		transaction.replace(R.id.fragment_container, new AccountInfoFragment());
		transaction.commit();
		setBackViewVisible(false);
		titleView.setText("个人中心");
	}
	
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && started) {
				Bundle bundle = intent.getExtras();
				handlePushMessage(context, bundle);
			}
		}
	};
	
	private void registerNotificationReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(notificationReceiver, intentFilter);
	}
	
}
