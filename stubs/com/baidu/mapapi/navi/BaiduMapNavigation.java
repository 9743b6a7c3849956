/*
 * Stand-in for Baidu's com.baidu.mapapi.navi.BaiduMapNavigation (outside SDK): asks the Baidu Map
 * app (com.baidu.BaiduMap) for driving directions; throws when that app is not there to take them.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context) {
		Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + para.startPoint.latitude + ","
				+ para.startPoint.longitude + "|name:" + para.startName + "&destination=latlng:"
				+ para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + para.endName
				+ "&mode=driving");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap");
		context.startActivity(intent);
	}
}
