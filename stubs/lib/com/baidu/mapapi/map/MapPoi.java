/*
 * Stand-in for the Baidu map SDK's MapPoi: a named place on the base map, passed to
 * BaiduMap.OnMapClickListener.onMapPoiClick. The stand-in renders no places, so none is ever made.
 */
package com.baidu.mapapi.map;

/**
 * Has none of the SDK's name and position getters.
 */
public class MapPoi {
}
