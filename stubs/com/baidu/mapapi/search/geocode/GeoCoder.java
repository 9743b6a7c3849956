/*
 * Stand-in for Baidu's com.baidu.mapapi.search.geocode.GeoCoder (outside SDK): reverse geocoding
 * names a point after the nearest place of the stand-in's PlaceTable. The answer comes on the main
 * thread, to the listener set by then.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the coder: a result not yet delivered is dropped. */
	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		PlaceTable.Place place = PlaceTable.nearest(option.location);
		ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
		parts.province = place.province;
		parts.city = place.city;
		parts.district = place.district;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(place.address(), parts);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
