/*
 * Forwards each log call to the matching android.util.Log level method, with or without a
 * Throwable, only while Constants.DEBUG_ENABLED is true; otherwise every call does nothing.
 */
package com.lantavo.car.util;

import android.util.Log;

import com.lantavo.car.common.Constants;

public class LogUtil {

	public static void verbose(String tag, String msg) {

		// The flag is checked inside the call, so the caller still builds msg when logging is off.
		if (Constants.DEBUG_ENABLED)

			Log.v(tag, msg);

	}

	public static void verbose(String tag, String msg, Throwable tr) {

		if (Constants.DEBUG_ENABLED)

			Log.v(tag, msg, tr);

	}

	public static void debug(String tag, String msg) {

		if (Constants.DEBUG_ENABLED)

			Log.d(tag, msg);

	}

	public static void debug(String tag, String msg, Throwable tr) {

		if (Constants.DEBUG_ENABLED)

			Log.d(tag, msg, tr);

	}

	public static void info(String tag, String msg) {

		if (Constants.DEBUG_ENABLED)

			Log.i(tag, msg);

	}

	public static void info(String tag, String msg, Throwable tr) {

		if (Constants.DEBUG_ENABLED)

			Log.i(tag, msg, tr);

	}

	public static void warn(String tag, String msg) {

		if (Constants.DEBUG_ENABLED)

			Log.w(tag, msg);

	}

	public static void warn(String tag, String msg, Throwable tr) {

		if (Constants.DEBUG_ENABLED)

			Log.w(tag, msg, tr);

	}

	public static void error(String tag, String msg) {

		if (Constants.DEBUG_ENABLED)

			Log.e(tag, msg);

	}

	public static void error(String tag, String msg, Throwable tr) {

		if (Constants.DEBUG_ENABLED)

			Log.e(tag, msg, tr);

	}
}
