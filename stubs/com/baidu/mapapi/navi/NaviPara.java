/*
 * Stand-in for Baidu's com.baidu.mapapi.navi.NaviPara (outside SDK): start and end of a navigation
 * in the Baidu Map app.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {

	public LatLng startPoint;
	public String startName;
	public LatLng endPoint;
	public String endName;
}
