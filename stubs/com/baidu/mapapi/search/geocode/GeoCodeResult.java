/*
 * Stand-in for Baidu's com.baidu.mapapi.search.geocode.GeoCodeResult (outside SDK): the answer of a
 * forward geocoding, which the stand-in never makes.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
