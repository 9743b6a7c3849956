package com.lantavo.car.ui.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered from onCreate to onDestroy. isStarted filters out pushes that arrive while the
 * activity is stopped.
 */
class TongjiActivity$4 extends BroadcastReceiver {
	final TongjiActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(s) && activity.isStarted) {
			activity.handlePushMessage(context, intent.getExtras());
			return;
		}
	}

	TongjiActivity$4(TongjiActivity owner) {
		super();
		activity = owner;
	}
}
