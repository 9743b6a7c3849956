/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (outside SDK): the extras keys of a push
 * broadcast and this device's registration id, made once and kept in preferences so it stays the
 * same; stopPush/resumePush keep whether pushes are wanted.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = prefs.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			prefs.edit().putString("registration_id", id).commit();
		}
		return id;
	}

	public static void stopPush(Context context) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", false).commit();
	}
}
