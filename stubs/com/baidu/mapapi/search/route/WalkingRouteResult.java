/*
 * Stand-in for Baidu's com.baidu.mapapi.search.route.WalkingRouteResult (outside SDK): the stand-in
 * plans no walking routes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
