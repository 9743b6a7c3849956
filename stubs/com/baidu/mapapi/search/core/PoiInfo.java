/*
 * Stand-in for Baidu's com.baidu.mapapi.search.core.PoiInfo (outside SDK): one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public LatLng location;
}
