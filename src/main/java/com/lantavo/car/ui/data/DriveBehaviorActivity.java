/*
 * Shows a driving-behaviour radar chart and per-module advice fetched from the server. onCreate
 * inflates the layout, runs the base initViews and then initBehaviorViews, requests the advice
 * only when the network is available, and registers a receiver for push notifications. A
 * successful response is parsed into advicePage; the radar view draws it, and onButtonClick reads
 * it to show a module's score and advice counts. The lifecycle methods keep the radar view in
 * step: it is stopped on pause, given the advice again on resume and released on destroy, while
 * isStarted gates the push display.
 */
package com.lantavo.car.ui.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.DriverAdvice;
import com.lantavo.car.model.DriverAdvicePage;
import com.lantavo.car.model.DriverModule;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.util.NetUtil;
import com.lantavo.car.view.radar.DrawView;
import com.lantavo.car.view.radar.DrawView.ButtonListener;

import java.util.HashMap;
import java.util.List;

/**
 * 驾驶行为
 */
@SuppressWarnings("deprecation")
public class DriveBehaviorActivity extends BaseActivity implements DrawView.ButtonListener {
	DrawView radarView;
	private TextView moduleDetailView;
	TextView moduleTitleView;
	/**
	 * True only between onStart and onStop; NotifyReceiver shows push messages only while it is
	 * set.
	 */
	boolean isStarted = false;
	/**
	 * Null until a successful response arrives; onButtonClick and onResume check for that.
	 */
	DriverAdvicePage advicePage;
	
	/**
	 * Example: a module named A with score 80 and one advice B counted 3 times gives "A得分80分",
	 * then a new line with "B3次"; each advice adds one line.
	 */
	private String buildModuleText(DriverModule module) {
		StringBuilder sb = new StringBuilder();
		sb.append(module.getName() + "得分" + module.getScore() + "分");
		List<DriverAdvice> adviceList = module.getDriverAdviceList();
		for(int i = 0; i < adviceList.size(); i ++) {
			DriverAdvice advice = adviceList.get(i);
			sb.append("\n");
			sb.append(advice.getName() + advice.getMonthCount() + "次");
		}
		return sb.toString();
	}
	
	private void initBehaviorViews() {
		radarView = (DrawView) findViewById(R.id.radar_view);
		radarView.setButtonListener(this);
		// subtitleView and backButton come from the base initViews, which onCreate calls first.
		subtitleView.setText("驾驶行为");
		showBackButton();
		backButton.setOnClickListener(new BackClickListener(this));
		moduleTitleView = (TextView) findViewById(R.id.module_title);
		moduleDetailView = (TextView) findViewById(R.id.module_content);
	}
	
	private void loadAdviceIfOnline() {
		if(NetUtil.isNetworkAvailable(this)) {
			fetchDriverAdvice();
		} else {
			// When offline, nothing is requested and advicePage stays null, so radar clicks do
			// nothing.
			dataManager.showStringRes(R.string.offline_message);
		}
	}

	private void fetchDriverAdvice() {
		// The request parameters are the user info map from DataManager.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/getDriverAdviceV3", params,
				new AdviceResponseListener(this), true);
	}

	@Override
	public void onButtonClick(int index) {
		// Clicks that come before the advice arrives, or whose index is past the end of the module
		// list, are ignored.
		if(advicePage != null && index < advicePage.getDriverModuleList().size()) {
			DriverModule module = advicePage.getDriverModuleList().get(index);
			String text = buildModuleText(module);
			moduleDetailView.setText(text);
		}
	}

	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver notifyReceiver = new NotifyReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_behavior_activity);
		initViews();
		initBehaviorViews();
		loadAdviceIfOnline();
		registerNotifyReceiver();
	}
	
	private void registerNotifyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(notifyReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		radarView.release();
		if(notifyReceiver != null) {
			unregisterReceiver(notifyReceiver);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		radarView.stopRendering();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(advicePage != null) {
			// After a pause, this hands the page back to the radar view that onPause stopped;
			// before the first response, nothing is set.
			radarView.setAdvice(advicePage);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		this.isStarted = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		this.isStarted = false;
	}

	static class BackClickListener implements View.OnClickListener {
		final DriveBehaviorActivity activity;

		BackClickListener(DriveBehaviorActivity owner) {
			super();
			activity = owner;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}

	static class AdviceResponseListener extends HttpListener {
		final DriveBehaviorActivity activity;

		AdviceResponseListener(DriveBehaviorActivity owner) {
			super();
			activity = owner;
		}

		@Override
		public void onJsonResult(JsonObject json) {
			super.onJsonResult(json);
			// An errorCode of 0 means success; any other code goes to DataManager for both the
			// error message and its handling.
			int errorCode = json.get("errorCode").getAsInt();
			if (errorCode == 0) {
				Gson gson = new Gson();
				// Gson maps the driverAdvicePage member onto DriverAdvicePage. The radar view
				// receives it first, then the default focus is set and the title is shown.
				activity.advicePage = gson.fromJson(
						json.get("driverAdvicePage"), DriverAdvicePage.class);
				activity.radarView.setAdvice(activity.advicePage);
				activity.radarView.setDefaultFocus();
				activity.moduleTitleView.setText(activity.advicePage.getTitle());
			} else {
				activity.dataManager.showErrorByCode(errorCode);
				activity.dataManager.handleJsonError(errorCode, json);
			}
		}
	}

	static class NotifyReceiver extends BroadcastReceiver {
		final DriveBehaviorActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Pushes that arrive while the activity is stopped are dropped.
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && activity.isStarted) {
				activity.showPushMessage(context, intent.getExtras());
				return;
			}
		}

		NotifyReceiver(DriveBehaviorActivity owner) {
			super();
			activity = owner;
		}
	}
}
