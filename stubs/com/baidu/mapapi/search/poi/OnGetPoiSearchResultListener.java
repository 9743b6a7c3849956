/*
 * Stand-in for Baidu's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener (outside SDK).
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
