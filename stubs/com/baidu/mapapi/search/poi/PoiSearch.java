/*
 * Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiSearch (outside SDK): a nearby search filters
 * the stand-in's PlaceTable by keyword and radius around the given point, nearest first, and answers
 * the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		List<PlaceTable.Place> found = PlaceTable.nearby(option.location, option.keyword, option.radius);
		final List<PoiInfo> page = new ArrayList<PoiInfo>();
		int from = option.pageNum * option.pageCapacity;
		for (int i = from; i < found.size() && i < from + option.pageCapacity; i++) {
			PoiInfo info = new PoiInfo();
			info.name = found.get(i).name;
			info.location = found.get(i).location;
			page.add(info);
		}
		final int total = found.size();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult(page, total));
				}
			}
		});
		return true;
	}

	/** After destroy no result is delivered. */
	public void destroy() {
		listener = null;
	}
}
