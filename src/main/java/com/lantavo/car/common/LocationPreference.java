/*
 * Stores the last known location as strings in its own "LocationPreferenceKey" preferences file,
 * apart from DataManager's "config". saveLocation fills it from a Baidu BDLocation and
 * saveLocationInfo from a LocationInfo, both under the same six keys. getLocationInfo reads them
 * back and parses latitude and longitude from their string form.
 */
package com.lantavo.car.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.lantavo.car.model.LocationInfo;

public class LocationPreference {	
	private static final String PREFS_NAME = "LocationPreferenceKey";	
	public static final String CITY_KEY = "current_city";
	public static final String AREA_KEY = "current_area";
	public static final String PROVINCE_KEY = "current_province";
	public static final String ADDRESS_KEY = "current_address";
	public static final String LAT_KEY = "current_lat";
	public static final String LON_KEY = "current_lon";

	public static LocationInfo getLocationInfo(Context ctx){
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setCity(getLocationString(ctx, LocationPreference.CITY_KEY));
		locationInfo.setArea(getLocationString(ctx, LocationPreference.AREA_KEY));
		locationInfo.setAddress(getLocationString(ctx, LocationPreference.ADDRESS_KEY));
		locationInfo.setProvince(getLocationString(ctx, LocationPreference.PROVINCE_KEY));
		
		try {
			// An unset coordinate reads as "", which makes parseDouble throw. The catch leaves
			// that coordinate and any after it unset, so a parsed latitude is kept even when the
			// longitude fails.
			locationInfo.setLatitudeValue(Double.parseDouble(getLocationString(ctx, LocationPreference.LAT_KEY)));
			locationInfo.setLongitudeValue(Double.parseDouble(getLocationString(ctx, LocationPreference.LON_KEY)));
		} catch (Exception e) {						
		}								
		return locationInfo;
	}
	
	public static String getLocationString(Context ctx, String prefKey ){
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Missing keys return "".
		return settings.getString(prefKey, "");
	}
	
	public static void saveLocation(Context ctx, BDLocation current) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// All six keys go in one commit; coordinates are stored with String.valueOf so
		// getLocationInfo can parse them back.
		settings.edit()
		.putString(CITY_KEY, current.getCity())
		.putString(AREA_KEY, current.getDistrict())
		.putString(PROVINCE_KEY, current.getProvince())
		.putString(ADDRESS_KEY, current.getAddrStr())
		.putString(LAT_KEY, String.valueOf(current.getLatitude()))
		.putString(LON_KEY, String.valueOf(current.getLongitude()))
		.commit();
	}

	public static void saveLocationInfo(Context ctx, LocationInfo location) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		settings.edit()
		.putString(CITY_KEY, location.getCity())
		.putString(AREA_KEY, location.getArea())
		.putString(PROVINCE_KEY, location.getProvince())
		.putString(ADDRESS_KEY, location.getAddress())
		.putString(LAT_KEY, String.valueOf(location.getLatitudeValue()))
		.putString(LON_KEY, String.valueOf(location.getLongitudeValue()))
		.commit();
	}
	
	public static void putLocationValue(Context ctx, String key, String value) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Writes any key to this file, not only the six constants.
		settings.edit().putString(key, value).commit();
	}
}
