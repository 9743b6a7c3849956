/*
 * Hosts GoodsFragment in fragment_container and gives the toolbar back button, system back and
 * btn_user_info clicks one shared back rule. Pushes are forwarded to handlePushMessage only while
 * the activity is started. The receiver that forwards them is registered in onCreate and removed
 * in onDestroy.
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

public class GoodsActivity extends BaseFragmentActivity implements View.OnClickListener {
	boolean isVisible = false;
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && isVisible) {
				Bundle bundle = intent.getExtras();
				handlePushMessage(context, bundle);
            }
		}
	};
	
	private void registerPushReceiver(){
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(notificationReceiver, filter);
	}
	
	private void initGoodsViews() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace is committed without addToBackStack, so GoodsFragment itself is not a back stack
		// entry; while only it is shown the count is 0, and back finishes the activity.
		ft.replace(R.id.fragment_container, new GoodsFragment());
		ft.commit();
		// loginView clicks go to onClick, which acts only on the btn_user_info id.
		loginView.setOnClickListener(this);
		
		// The back button and system back follow the same rule: if the back stack has an entry, it
		// is popped; otherwise the activity finishes.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回退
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
	public void onBackPressed(){
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			// With an empty back stack the default handling runs, which finishes the activity. For
			// example, with one entry pushed, the first back pops it and the second back finishes.
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// btn_user_info clicks take the same path as system back.
		case R.id.btn_user_info:
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity);
		initViews();
		initGoodsViews();
		registerPushReceiver();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		isVisible = true;
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		isVisible = false;
	}
}
