package com.lantavo.car.ui.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.model.DriverAdvicePage;

/**
 * errorCode 0 means success; any other code goes to the data manager's error handling. The
 * response must contain errorCode, and on success driverAdvicePage.
 */
class DriveBehaviorActivity$2 extends HttpListener {
	final DriveBehaviorActivity activity;

	DriveBehaviorActivity$2(DriveBehaviorActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public void onJsonResult(JsonObject json) {
		super.onJsonResult(json);
		int i = json.get("errorCode").getAsInt();
		if (i == 0) {
			Gson gson = new Gson();
			// Stored before use so onResume and radar clicks can reach it later.
			activity.advicePage = gson.fromJson(
					json.get("driverAdvicePage"), DriverAdvicePage.class);
			activity.radarView.setAdvice(activity.advicePage);
			activity.radarView.setDefaultFocus();
			activity.titleView2.setText(activity.advicePage.getTitle());
		} else {
			activity.dataManager.showErrorByCode(i);
			activity.dataManager.handleJsonError(i, json);
		}
	}
}
