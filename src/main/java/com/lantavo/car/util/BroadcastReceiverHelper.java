package com.lantavo.car.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives incoming SMS broadcasts for the screen that registered it and hands each message's
 * text to that screen's handler as a Message with what 1 and the text in obj.
 */
public class BroadcastReceiverHelper extends BroadcastReceiver {

	private Handler handler;

	public BroadcastReceiverHelper(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A long SMS arrives in several parts; they are joined into one text.
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(sms.getMessageBody());
		}
		handler.obtainMessage(1, body.toString()).sendToTarget();
	}
}
