/*
 * Stand-in for Baidu's com.baidu.mapapi.map.MapStatusUpdate (outside SDK): a change of the map's
 * status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
