/*
 * Stand-in for Baidu's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (outside SDK): the
 * address of a point, whole and in parts.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private final String address;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(String address, AddressComponent addressDetail) {
		this.address = address;
		this.addressDetail = addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}
}
