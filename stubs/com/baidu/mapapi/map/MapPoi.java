/*
 * Stand-in for Baidu's com.baidu.mapapi.map.MapPoi (outside SDK): a place label of the base map;
 * the stand-in's plain map has none to tap.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
