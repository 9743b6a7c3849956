/*
 * Stand-in for Baidu's com.baidu.location.LocationClient (outside SDK). With no positioning
 * service, the fix is the system property "baidu.location" ("lat,lng"), by default 人民广场 in
 * Shanghai (31.2363,121.4806). It is delivered on the main thread right after start(), then every
 * scan span while started; with the address asked for, the address is that of the nearest place of
 * the stand-in's PlaceTable.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String DEFAULT_FIX = "31.2363,121.4806";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			BDLocation location = currentFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation currentFix() {
		String[] fix = System.getProperty("baidu.location", DEFAULT_FIX).split(",");
		double lat = Double.parseDouble(fix[0].trim());
		double lng = Double.parseDouble(fix[1].trim());
		int locType = option.openGps ? 61 : 161;
		if (!option.isNeedAddress) {
			return new BDLocation(locType, lat, lng, null, null, null, null);
		}
		PlaceTable.Place place = PlaceTable.nearest(new LatLng(lat, lng));
		return new BDLocation(locType, lat, lng, place.province, place.city, place.district,
				"中国" + place.address());
	}
}
