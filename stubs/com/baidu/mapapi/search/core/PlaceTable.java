/*
 * Data of the Baidu stand-in (no SDK class): the small table of named places that the stand-in's
 * nearby search (PoiSearch), reverse geocoding (GeoCoder) and location addresses (LocationClient)
 * answer from, in place of Baidu's servers. The places lie around the stand-in's default fix
 * (人民广场, Shanghai); two more sit in Beijing.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceTable {

	public static class Place {
		public final String name;
		public final LatLng location;
		public final String province;
		public final String city;
		public final String district;
		public final String street;

		Place(String name, double lat, double lng, String province, String city, String district,
				String street) {
			this.name = name;
			this.location = new LatLng(lat, lng);
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
		}

		/** The address as Baidu writes it, e.g. 上海市黄浦区人民大道200号. */
		public String address() {
			return city + district + street;
		}
	}

	private static final Place[] PLACES = {
		new Place("人民广场", 31.2363, 121.4806, "上海市", "上海市", "黄浦区", "人民大道200号"),
		new Place("外滩", 31.2450, 121.4970, "上海市", "上海市", "黄浦区", "中山东一路1号"),
		new Place("静安寺", 31.2290, 121.4530, "上海市", "上海市", "静安区", "南京西路1686号"),
		new Place("人民广场地下停车场", 31.2350, 121.4790, "上海市", "上海市", "黄浦区", "人民大道120号"),
		new Place("南京西路公共停车场", 31.2400, 121.4700, "上海市", "上海市", "静安区", "南京西路300号"),
		new Place("大世界停车场", 31.2320, 121.4890, "上海市", "上海市", "黄浦区", "西藏南路10号"),
		new Place("延安东路加油站", 31.2310, 121.4830, "上海市", "上海市", "黄浦区", "延安东路200号"),
		new Place("北京西路加油站", 31.2420, 121.4680, "上海市", "上海市", "静安区", "北京西路500号"),
		new Place("西藏中路加油站", 31.2390, 121.4860, "上海市", "上海市", "黄浦区", "西藏中路88号"),
		new Place("黄浦汽车维修中心", 31.2280, 121.4750, "上海市", "上海市", "黄浦区", "复兴中路50号"),
		new Place("静安汽车维修服务站", 31.2450, 121.4620, "上海市", "上海市", "静安区", "成都北路800号"),
		new Place("人民广场洗车店", 31.2340, 121.4760, "上海市", "上海市", "黄浦区", "武胜路30号"),
		new Place("新闸路洗车店", 31.2440, 121.4710, "上海市", "上海市", "静安区", "新闸路600号"),
		new Place("天安门", 39.9151, 116.4039, "北京市", "北京市", "东城区", "东长安街"),
		new Place("王府井停车场", 39.9140, 116.4110, "北京市", "北京市", "东城区", "王府井大街100号"),
	};

	/** Places whose name holds the keyword within radius metres of the centre, nearest first. */
	public static List<Place> nearby(final LatLng centre, String keyword, int radius) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : PLACES) {
			if ((keyword == null || place.name.contains(keyword))
					&& DistanceUtil.getDistance(centre, place.location) <= radius) {
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(DistanceUtil.getDistance(centre, a.location),
						DistanceUtil.getDistance(centre, b.location));
			}
		});
		return found;
	}

	/** The named place nearest to the point. */
	public static Place nearest(LatLng point) {
		return nearby(point, null, Integer.MAX_VALUE).get(0);
	}
}
