/*
 * Stand-in for Baidu's com.baidu.mapapi.map.Projection (outside SDK): turns points into screen
 * pixels of the MapView and back, in the Web Mercator projection (256 px world at zoom 0), the
 * map's centre in the middle of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng point) {
		double scale = 256 * Math.pow(2, status.zoom);
		double x = (worldX(point.longitude) - worldX(status.target.longitude)) * scale + width / 2.0;
		double y = (worldY(point.latitude) - worldY(status.target.latitude)) * scale + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = 256 * Math.pow(2, status.zoom);
		double x = worldX(status.target.longitude) + (point.x - width / 2.0) / scale;
		double y = worldY(status.target.latitude) + (point.y - height / 2.0) / scale;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(lat, x * 360 - 180);
	}

	private static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
