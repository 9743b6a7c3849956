/*
 * Turns push delivery on or off through JPush: enabled resumes it, disabled stops it.
 */
package com.lantavo.car.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关（应用的推送走 JPush）
 */
public class BaiduPushUtils {

	public static void setPushEnabled(Context context, boolean enabled) {
		if (enabled) {
			JPushInterface.resumePush(context);
		} else {
			JPushInterface.stopPush(context);
		}
	}
}
