/*
 * Stand-in for XCL-Charts' org.xclcharts.common.SysinfoHelper (outside library): whether the
 * platform supports hardware acceleration (API 11 and later).
 */
package org.xclcharts.common;

import android.os.Build;

public class SysinfoHelper {

	private static SysinfoHelper instance;

	public static synchronized SysinfoHelper getInstance() {
		if (instance == null) {
			instance = new SysinfoHelper();
		}
		return instance;
	}

	public boolean supportHardwareAccelerated() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
