/*
 * Stand-in for Baidu's com.baidu.mapapi.map.PolylineOptions (outside SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	private int width = 5;
	private int color = 0xff000000;
	private List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * Accepts null or fewer than two points, where Baidu's own points() throws.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	Overlay createOverlay() {
		Polyline line = new Polyline();
		line.points = new ArrayList<LatLng>(points);
		line.width = width;
		line.color = color;
		return line;
	}
}
