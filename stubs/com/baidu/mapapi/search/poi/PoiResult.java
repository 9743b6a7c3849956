/*
 * Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiResult (outside SDK): one page of places
 * found and the number found in all.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	private final List<PoiInfo> allPoi;
	private final int totalPoiNum;

	PoiResult(List<PoiInfo> allPoi, int totalPoiNum) {
		this.allPoi = allPoi;
		this.totalPoiNum = totalPoiNum;
		error = totalPoiNum > 0 ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}
}
