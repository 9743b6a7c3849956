/*
 * Parcelable address point made of a name, an address string and a LocationInfo. writeToParcel
 * writes name, address, then location, and the Parcel constructor reads them back in that same
 * order through CREATOR. Any new field must be added at the same position in both methods, or the
 * values read back will shift.
 */
package com.lantavo.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *         地址点
 */
public class LocationAddress implements Parcelable {

	private String address;// 地址信息
	private String name;// 名称
	private LocationInfo location;// 坐标中心点

	public LocationAddress() {
		super();
	}

	// 必须定义一个创建器
	public static final Parcelable.Creator<LocationAddress> CREATOR = new Parcelable.Creator<LocationAddress>() {

		@Override
		public LocationAddress createFromParcel(Parcel source) {
			return new LocationAddress(source);
		}

		@Override
		public LocationAddress[] newArray(int size) {
			return new LocationAddress[size];
		}
	};

	/**
	 * Reads in the same order that writeToParcel writes, and loads the nested LocationInfo with
	 * that class's class loader.
	 */
	LocationAddress(Parcel source) {

		this.name = source.readString();
		this.address = source.readString();
		this.location = source.readParcelable(LocationInfo.class
				.getClassLoader());

	}

	/**
	 * Takes name before address, which is not the order in which the fields are declared, so
	 * callers must pass the arguments in this order.
	 */
	public LocationAddress(String name, String address, LocationInfo location) {
		super();
		this.address = address;
		this.name = name;
		this.location = location;
	}

	@Override
	public int describeContents() {
		// Returns 0, as the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * @return 地址信息
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return 坐标中心点
	 */
	public LocationInfo getLocation() {
		return location;
	}

	/**
	 * @return 地址名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param address 地址信息
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param point 传入坐标中心点
	 */
	public void setLocation(LocationInfo point) {
		this.location = point;
	}

	/**
	 * @param name 地址名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This write order defines the parcel layout that the Parcel constructor reads back.
		dest.writeString(name);
		dest.writeString(address);
		dest.writeParcelable(location, flags);

	}

}
