/*
 * Keeps a list of the activities passed to addActivity and, on exit, finishes each one that is not
 * already finishing, then empties the list.
 */
package com.lantavo.car;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记下打开过的界面，退出应用时一起关闭。
 */
public class CommonApplication extends Application {

	private List<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭记下的所有界面
	 */
	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
