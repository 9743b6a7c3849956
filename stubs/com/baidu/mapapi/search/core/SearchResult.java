/*
 * Stand-in for Baidu's com.baidu.mapapi.search.core.SearchResult (outside SDK): the error state of
 * every search result.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}
}
