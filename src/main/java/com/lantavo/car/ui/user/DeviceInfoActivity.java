/*
 * Screen that shows the newest and current version of the box. onCreate sets up the views and
 * sends one getBoxVersionV3 request with the user id, account and mobileUUID read from decrypted
 * prefs. It then registers a push receiver, which onDestroy removes. The receiver passes a
 * notification to handlePushMessage only while isVisible is true, which is between onStart and
 * onStop.
 */
package com.lantavo.car.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoActivity extends BaseFragmentActivity {
	/**
	 * Set in onStart and cleared in onStop; the receiver reads it and drops pushes while the
	 * screen is not started.
	 */
	boolean isVisible = false;
	TextView newestVersionText;
	TextView currentVersionText;
		
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && isVisible) {
				Bundle bundle = intent.getExtras();
				handlePushMessage(context, bundle);
            }
		}
	};
	
	private void loadInfo(){
		requestBoxVersion();
	}
	
	private void requestBoxVersion() {
		// The progress dialog opens before the request; in this class it is dismissed only in
		// onError.
		VolleyUtil.getInstance().showDialog(this);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userId", dataManager.getDecryptedPref("uid"));
		params.put("account", dataManager.getDecryptedPref("account"));
		params.put("mobileUUID", dataManager.getDecryptedPref("mobileUUID"));
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/getBoxVersionV3", params,
				new HttpListener() {

					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						int errorCode = json.get("errorCode").getAsInt();
						switch (errorCode) {
						case 0:
							// Both version fields are read only when errorCode is 0. Any other
							// code goes to the shared error handlers. A field that is missing or
							// null reads as null.
							String newestVersion = json.has("newestVersion") && !json.get("newestVersion").isJsonNull()
									? json.get("newestVersion").getAsString() : null;
							String currentVersion = json.has("currentVersion") && !json.get("currentVersion").isJsonNull()
									? json.get("currentVersion").getAsString() : null;
							// Null values are turned into empty strings before they reach the two
							// labels.
							newestVersionText.setText(newestVersion==null ? "" : newestVersion);
							currentVersionText.setText(currentVersion==null ? "" : currentVersion);
							break;
						default:
							dataManager.showErrorByCode(errorCode);
							dataManager.handleJsonError(errorCode, json);
							break;
						}
					}
					@Override
					public void onError(String error){
						super.onError(error);
						VolleyUtil.getInstance().dismissDialog();
					}

				}, true);
	}
	
	private void registerPushReceiver(){
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(notificationReceiver, filter);
	}
	
	private void initDeviceInfoViews() {
		// These lookups run before loadInfo in onCreate, and the success callback writes into both
		// fields.
		newestVersionText = (TextView) findViewById(R.id.newest_version_text);
		currentVersionText = (TextView) findViewById(R.id.current_version_text);
		
		titleView.setText("硬件信息");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_info_activity);
		initViews();
		initDeviceInfoViews();
		loadInfo();
		// The receiver is registered last and stays registered until onDestroy, across any stops
		// and restarts.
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
