/*
 * Stand-in for Baidu's com.baidu.mapapi.map.MapStatusUpdateFactory (outside SDK).
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
