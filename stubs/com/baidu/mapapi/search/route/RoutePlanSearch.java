/*
 * Stand-in for Baidu's com.baidu.mapapi.search.route.RoutePlanSearch (outside SDK). With no road
 * data, a driving route is plain: the straight way from start to end, answered on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteLine line = new DrivingRouteLine(Arrays.<LatLng>asList(option.from.location,
				option.to.location));
		final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** After destroy no result is delivered. */
	public void destroy() {
		listener = null;
	}
}
