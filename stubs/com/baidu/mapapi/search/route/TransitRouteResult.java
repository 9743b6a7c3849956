/*
 * Stand-in for Baidu's com.baidu.mapapi.search.route.TransitRouteResult (outside SDK): the stand-in
 * plans no transit routes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
