/*
 * Stand-in for com.baidu.mapapi.overlayutil.DrivingRouteOverlay (Baidu's demo source, outside SDK):
 * draws a driving route as a line on the map and fits the map to it.
 */
package com.baidu.mapapi.overlayutil;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay {

	private final BaiduMap baiduMap;
	private DrivingRouteLine routeLine;
	private Overlay line;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	public void addToMap() {
		removeFromMap();
		line = baiduMap.addOverlay(new PolylineOptions().width(10).color(0xaa3a76d6)
				.points(routeLine.getWayPoints()));
	}

	public void removeFromMap() {
		if (line != null) {
			line.remove();
			line = null;
		}
	}

	/** Centres the map on the route and zooms so the whole route fits the view. */
	public void zoomToSpan() {
		double south = 90, north = -90, west = 180, east = -180;
		for (LatLng p : routeLine.getWayPoints()) {
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		MapStatus status = baiduMap.getMapStatus();
		// The view's size follows from where its centre falls on screen.
		Point centre = baiduMap.getProjection().toScreenLocation(status.target);
		Point sw = baiduMap.getProjection().toScreenLocation(new LatLng(south, west));
		Point ne = baiduMap.getProjection().toScreenLocation(new LatLng(north, east));
		double fit = Math.min(2.0 * centre.x / Math.max(1, ne.x - sw.x),
				2.0 * centre.y / Math.max(1, sw.y - ne.y));
		float zoom = (float) Math.max(3, Math.min(21, status.zoom + Math.log(fit) / Math.log(2)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng((south + north) / 2, (west + east) / 2)).zoom(zoom).build()));
	}
}
