/*
 * Stand-in for Baidu's com.baidu.mapapi.search.route.DrivingRouteLine (outside SDK): one driving
 * route as the points it passes, start to end.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

	private final List<LatLng> wayPoints;

	DrivingRouteLine(List<LatLng> wayPoints) {
		this.wayPoints = wayPoints;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}
}
