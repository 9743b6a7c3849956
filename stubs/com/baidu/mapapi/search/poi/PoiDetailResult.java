/*
 * Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiDetailResult (outside SDK): the detail of one
 * place; the stand-in's searches give none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
