/*
 * Stand-in for Baidu's com.baidu.mapapi.map.BaiduMap (outside SDK): the state of a MapView — its
 * overlays in zIndex order, its status (centre and zoom; at first Beijing at zoom 12), the info
 * window shown, the traffic switch — and the listeners its taps go to.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final MapView mapView;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	InfoWindow infoWindow;
	private boolean trafficEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
		mapView.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		int i = overlays.size();
		while (i > 0 && overlays.get(i - 1).zIndex > overlay.zIndex) {
			i--;
		}
		overlays.add(i, overlay);
		mapView.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		mapView.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public Projection getProjection() {
		return new Projection(status, mapView.getWidth(), mapView.getHeight());
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		mapView.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		mapView.invalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		mapView.invalidate();
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
		mapView.invalidate();
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	/** Where the info window is drawn on screen, or null without one. */
	Rect infoWindowBounds() {
		Bitmap bitmap = infoWindow == null ? null : infoWindow.bitmap.getBitmap(mapView.getContext());
		if (bitmap == null) {
			return null;
		}
		Point p = getProjection().toScreenLocation(infoWindow.position);
		int bottom = p.y + infoWindow.yOffset;
		return new Rect(p.x - bitmap.getWidth() / 2, bottom - bitmap.getHeight(),
				p.x - bitmap.getWidth() / 2 + bitmap.getWidth(), bottom);
	}

	/** A tap goes to the info window under it, else the topmost marker, else the map. */
	void onTap(int x, int y) {
		Rect window = infoWindowBounds();
		if (window != null && window.contains(x, y)) {
			if (infoWindow.listener != null) {
				infoWindow.listener.onInfoWindowClick();
			}
			return;
		}
		Projection projection = getProjection();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker
					&& ((Marker) overlay).bounds(projection, mapView.getContext()).contains(x, y)) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
