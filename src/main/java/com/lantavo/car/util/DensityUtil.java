/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.lantavo.car.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * 屏幕宽度，单位 px
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
