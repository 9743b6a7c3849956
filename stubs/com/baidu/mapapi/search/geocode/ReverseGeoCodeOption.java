/*
 * Stand-in for Baidu's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (outside SDK): the point
 * to name.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
