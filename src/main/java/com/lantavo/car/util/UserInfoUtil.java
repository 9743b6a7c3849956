/*
 * Keeps one cookie string per URL in the private "cookie" preferences, and checks whether an
 * action needs login, a vehicle or a terminal before it runs. Each check goes through redirect,
 * which starts the given screen only when the action is blocked and returns that same boolean, so
 * callers can simply stop when a check returns true. Checks are chained with ||, so the first
 * failing one opens its screen and the later ones are skipped. The two static flags carry screen
 * state from one screen to another.
 */
package com.lantavo.car.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.login.LoginActivity;

/**
 * 用户状态相关：每个地址的 Cookie，以及需要登录、车辆或终端的操作前的检查。
 * 检查方法返回 true 表示操作被拦下，此时已跳到相应的界面或给出了提示。
 */
public class UserInfoUtil {

	private static final String COOKIE_PREFS = "cookie";

	/**
	 * 切换到控制页或离开界面后置为 true，控制页据此再次显示密码框
	 */
	public static boolean needRefresh = true;

	/**
	 * 是否从别处跳到控制设置
	 */
	public static boolean jumpToControlSetting;

	/**
	 * 清除保存的用户信息（Cookie）
	 */
	public static void clear(Context context) {
		// Clears the whole file, so the cookies of every URL go at once.
		context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static String getCookie(Context context, String url) {
		// A URL that was never saved gives "" rather than null.
		return context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).getString(url, "");
	}

	public static void saveCookie(Context context, String url, String cookies) {
		context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).edit()
				.putString(url, cookies).commit();
	}

	/**
	 * 功能展示时：未登录去登录，已登录去添加车辆
	 */
	public static void toLoginOrAddVehicle(DataManager dataManager, Context context) {
		// When not logged in, isNotLoggedIn has already opened the login screen, so nothing more
		// happens here.
		if (!isNotLoggedIn(dataManager, context)) {
			context.startActivity(new Intent(context, AddCarActivity.class));
		}
	}

	/**
	 * 未登录时去登录
	 */
	public static boolean isNotLoggedIn(DataManager dataManager, Context context) {
		return redirect(!dataManager.isLoggedIn(), context, LoginActivity.class);
	}

	/**
	 * 还没有绑定车辆（访客）时去添加车辆
	 */
	public static boolean isNotBound(DataManager dataManager, Context context) {
		return redirect(dataManager.isVisitor(), context, AddCarActivity.class);
	}

	/**
	 * 确认报告要转到控制页，需要登录、车辆和终端
	 */
	public static boolean isReportConfirmRestricted(DataManager dataManager, Context context) {
		// The checks run in order: login, then vehicle, then isGeneral. Only the first one that
		// fails opens its screen.
		return isMaintainRestricted(dataManager, context)
				|| redirect(dataManager.isGeneral(), context, AddBoxActivity.class);
	}

	/**
	 * 上门保养需要登录和车辆
	 */
	public static boolean isMaintainRestricted(DataManager dataManager, Context context) {
		return isNotLoggedIn(dataManager, context) || isNotBound(dataManager, context);
	}

	/**
	 * 上门保养要用车架号，车辆资料不全时不可用
	 */
	public static boolean isMaintainUnavailable(DataManager dataManager, Context context) {
		if (TextUtils.isEmpty(dataManager.getDecryptedPref("car_vin"))) {
			dataManager.showShortToast("车辆资料信息不完整");
			return true;
		}
		return false;
	}

	private static boolean redirect(boolean restricted, Context context, Class<?> target) {
		if (restricted) {
			context.startActivity(new Intent(context, target));
		}
		return restricted;
	}
}
