/*
 * Stand-in for Baidu's com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (outside SDK).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
