package com.lantavo.car.ui.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered from onCreate to onDestroy. isStarted filters out pushes that arrive while the
 * activity is stopped.
 */
class DriveBehaviorActivity$3 extends BroadcastReceiver {
	final DriveBehaviorActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(s) && activity.isStarted) {
			activity.showPushMessage(context, intent.getExtras());
			return;
		}
	}

	DriveBehaviorActivity$3(DriveBehaviorActivity owner) {
		super();
		activity = owner;
	}
}
