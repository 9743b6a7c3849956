/*
 * Wraps the Baidu location, reverse-geocoding, nearby-search and map-overlay APIs around one saved
 * current position. startLocation runs a LocationClient whose MyBDListener handles only the first
 * fix. That fix is either saved directly or, when it has no city, sent to reverseGeocode; both
 * paths save a LocationInfo through LocationPreference and then notify the listener from the
 * latest startLocation. openNavi and searchPoi read that saved position back and treat a zero
 * latitude or longitude as no position. The listener, located flag and client are per-instance
 * state, and getInstance shares one static instance.
 */
package com.lantavo.car.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lantavo.car.common.LocationPreference;
import com.lantavo.car.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationMapUtil {

	/**
	 * Used to create the LocationClient, to read and save the stored position and to convert the
	 * polyline width; through getInstance it is the context of the first call.
	 */
	Context context;
	
	/**
	 * Cleared by each startLocation and set by the first MyBDListener callback, so later callbacks
	 * from the same start are dropped.
	 */
	boolean located = false;

	/**
	 * Set by each startLocation, possibly to null; MyBDListener passes it null on a failed fix,
	 * and reverseGeocode calls it after saving an address.
	 */
	OnLocationListener listener;

	/**
	 * Kept so the next startLocation can stop it before building a new client.
	 */
	LocationClient locationClient;

	private static LocationMapUtil instance;
	
	
	public LocationMapUtil(Context context) {
		this.context = context;
	}

	/**
	 * Creates the shared instance on the first call only; contexts passed on later calls are
	 * ignored.
	 */
	public static LocationMapUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocationMapUtil(context);
		}
		return instance;
	}

	/**
	 * The marker argument is only a fallback: it is replaced by the added overlay, and it is
	 * returned as passed if adding or setExtraInfo throws. The title goes into the marker's
	 * extra-info bundle under the key info.
	 */
	public static Marker addMarker(Marker marker, BaiduMap baiduMap,
			LatLng locationGeo, BitmapDescriptor descriptor, String title) {
		MarkerOptions markerOptions = new MarkerOptions()
				.position(locationGeo).icon(descriptor).zIndex(9)
				.draggable(false);
		try {
			// 在地图上添加Marker，并显示
			marker = (Marker) baiduMap.addOverlay(markerOptions);
			Bundle bundle = new Bundle();
			bundle.putString("info", title);
			marker.setExtraInfo(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marker;
	}

	/**
	 * Navigates from the position saved by LocationPreference, not from a fresh fix; a zero
	 * coordinate aborts with a toast. Any exception from openBaiduMapNavi is reported as the map
	 * client not being installed.
	 */
	public static void openNavi(LatLng endLatLng, Activity activity) {
		LocationInfo info = LocationPreference.getLocationInfo(activity);
		double latitude = info.getLatitudeValue();
		double longitude = info.getLongitudeValue();
		if (latitude == 0 || longitude == 0) {
			Toast.makeText(activity, "未能获取到当前位置，导航失败", Toast.LENGTH_SHORT).show();
			return;
		}
		NaviPara para = new NaviPara();
		para.startPoint = new LatLng(latitude, longitude);
		para.startName = "从这里开始";
		para.endPoint = endLatLng;
		para.endName = "到这里结束";
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, activity);
		} catch (Exception e) {
			Toast.makeText(activity, "未安装百度地图客户端，安装后重试", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void startLocation() {
		startLocation(null);
	}

	/**
	 * Searches around the saved position. With no saved position it starts a location run and
	 * calls itself again from the callback, whatever that callback receives, so the search runs
	 * only once a non-zero position is saved. It asks for page 0, up to 50 results, radius 5000,
	 * and the given listener replaces any already set on poiSearch.
	 */
	public void searchPoi(final BaiduMap map, final String name,
			final PoiSearch poiSearch, final OnGetPoiSearchResultListener listener) {
		LocationInfo info = LocationPreference.getLocationInfo(context);
		double longitude = info.getLongitudeValue();
		double latitude = info.getLatitudeValue();
		if (latitude == 0 || longitude == 0) {
			startLocation(new OnLocationListener() {

				@Override
				public void onLocationResult(LocationInfo info) {
					searchPoi(map, name, poiSearch, listener);
				}
			});
		} else {
			poiSearch.setOnGetPoiSearchResultListener(listener);
			poiSearch.searchNearby(new PoiNearbySearchOption()
					.location(new LatLng(latitude, longitude)).keyword(name)
					.pageNum(0).radius(5000).pageCapacity(50));
		}
	}
	
	
	/**
	 * Searches around the given point. If that point has a zero coordinate, it locates and then
	 * calls the saved-position overload, so the given point is not used again.
	 */
	public void searchPoi(final BaiduMap map, final String name,
			final PoiSearch poiSearch, final OnGetPoiSearchResultListener listener, LatLng latLng) {
		double longitude = latLng.longitude;
		double latitude =  latLng.latitude;
		if (latitude == 0 || longitude == 0) {
			startLocation(new OnLocationListener() {

				@Override
				public void onLocationResult(LocationInfo info) {
					searchPoi(map, name, poiSearch, listener);
				}
			});
		} else {
			poiSearch.setOnGetPoiSearchResultListener(listener);
			poiSearch.searchNearby(new PoiNearbySearchOption()
					.location(latLng).keyword(name)
					.pageNum(0).radius(5000).pageCapacity(50));
		}
	}

	
	public void reverseGeocode(final LatLng location) {
		reverseGeocode(location, null);
	}
	
	/**
	 * On success saves the point's own coordinates with the looked-up address as the current
	 * position, then notifies the startLocation listener and then the given one. A null or failed
	 * result returns without any callback. The GeoCoder is destroyed in its result callback, so
	 * each call uses its own coder.
	 */
	public void reverseGeocode(final LatLng location, final OnLocationListener listener) {
		final GeoCoder geo = GeoCoder.newInstance();
		geo.reverseGeoCode(new ReverseGeoCodeOption().location(location));
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				geo.destroy();
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.setLatitudeValue(location.latitude);
				locationInfo.setLongitudeValue(location.longitude);
				locationInfo.setProvince(result.getAddressDetail().province);
				locationInfo.setCity(result.getAddressDetail().city);
				locationInfo.setArea(result.getAddressDetail().district);
				locationInfo.setAddress(result.getAddress());
				LocationPreference.saveLocationInfo(context, locationInfo);
				if (LocationMapUtil.this.listener != null) {
					LocationMapUtil.this.listener.onLocationResult(locationInfo);
				}
				if (listener != null) {
					listener.onLocationResult(locationInfo);
				}
			}

		});
	}

	/**
	 * Each call replaces the current listener, stops the previous client and creates a new one.
	 * Scan span is 30000 ms, with bd09ll coordinates.
	 */
	public void startLocation(OnLocationListener listener) {
		this.listener = listener;
		// Cleared before the new client starts so that its first callback is handled.
		located = false;
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(30000);
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new MyBDListener(this));
		locationClient.start();
	}

	/**
	 * 绘制轨迹
	 */
	public void drawTrack(List<LocationInfo> locationList,
			BaiduMap baiduMap, BitmapDescriptor start,
			BitmapDescriptor endDescriptor) {
		// Each point before the last recentres the map at the current zoom, the last gets the end
		// icon and a final recentre, and one 4 dp polyline joins them all. With three points the
		// map centres on points 0 and 1, puts the marker on point 2, centres there and draws a
		// line through all three. A null or empty list, or a null map, draws nothing.
		if (locationList == null || locationList.size() <= 0
				|| baiduMap == null) {
			return;
		}
		int size = locationList.size();
		int endIndex = size - 1;
		List<LatLng> latLngs = new ArrayList<LatLng>(size);
		for (int i = 0; i < endIndex; i++) {
			LocationInfo location = locationList.get(i);
			LatLng ll = new LatLng(location.getLatitudeValue(),
					location.getLongitudeValue());
			MapStatus mapStatus = new MapStatus.Builder().target(ll)
					.zoom(baiduMap.getMapStatus().zoom).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mapStatus);
			baiduMap.setMapStatus(mapStatusUpdate);
			latLngs.add(ll);
		}
		if (endIndex >= 0) {
			LocationInfo location = locationList.get(endIndex);
			LatLng ll = new LatLng(location.getLatitudeValue(),
					location.getLongitudeValue());
			MarkerOptions markerOptions = new MarkerOptions().position(ll)
					.zIndex(9);
			markerOptions.icon(endDescriptor);
			try {
				// 在地图上添加Marker，并显示
				baiduMap.addOverlay(markerOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MapStatus mapStatus = new MapStatus.Builder().target(ll)
					.zoom(baiduMap.getMapStatus().zoom).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mapStatus);
			baiduMap.setMapStatus(mapStatusUpdate);
			latLngs.add(ll);
		}

		PolylineOptions polylineOptions = new PolylineOptions()
				.width(AndroidUtil.dpToPx(context, 4.0F)).color(0xff8f0783)
				.points(latLngs);
		// 添加路线（轨迹）
		try {
			baiduMap.addOverlay(polylineOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it reaches the registering object's fields only through outer.
	 */
	static class MyBDListener implements BDLocationListener {

		final LocationMapUtil outer;

		MyBDListener(LocationMapUtil outer) {
			this.outer = outer;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the first callback after each startLocation is handled. located is set before the
			// checks, so a null or failed fix also uses up that one result.
			if(outer.located){
				return;
			}
			outer.located = true;
			if (location == null) {
				if (outer.listener != null) {
					outer.listener.onLocationResult(null);
				}
			} else if (!hasCoordinates(location.getLocType())) {
				// 只有带坐标的返回码按定位成功处理，其余（如 62、63、67、162~167）按定位失败处理
				if (outer.listener != null) {
					outer.listener.onLocationResult(null);
				}
			} else {
				// Stopping here ends further updates; on the failure branches above the client
				// keeps running and its later callbacks are dropped by located.
				outer.locationClient.stop();
				// A fix without a city goes to reverseGeocode, which saves and notifies only if
				// the lookup succeeds; otherwise the fix is saved and reported here.
				if (TextUtils.isEmpty(location.getCity())) {
					outer.reverseGeocode(new LatLng(location.getLatitude(), location
							.getLongitude()));
				} else {
					LocationInfo locationInfo = new LocationInfo();
					locationInfo.setLatitudeValue(location.getLatitude());
					locationInfo.setLongitudeValue(location.getLongitude());
					locationInfo.setProvince(location.getProvince());
					locationInfo.setCity(location.getCity());
					locationInfo.setArea(location.getDistrict());
					locationInfo.setAddress(location.getAddrStr());
					LocationPreference.saveLocationInfo(outer.context,
							locationInfo);
					if (outer.listener != null) {
						outer.listener.onLocationResult(locationInfo);
					}
				}
			}
		}
	}

	/**
	 * Only fixes of type 61 (GPS), 65 (cache), 66 (offline), 68 (offline after a network failure)
	 * and 161 (network) carry coordinates; the other types are failures.
	 */
	public static boolean hasCoordinates(int locType) {
		return locType == 61 || locType == 65 || locType == 66 || locType == 68 || locType == 161;
	}

	/**
	 * Gets null from MyBDListener when the fix is missing or has no coordinates; otherwise it gets
	 * the LocationInfo that was just saved.
	 */
	public interface OnLocationListener {
		void onLocationResult(LocationInfo locationInfo);
	}

}
