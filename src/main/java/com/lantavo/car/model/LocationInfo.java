/*
 * Holds one place as province, city, area and address strings plus longitude and latitude doubles,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the six
 * fields in a fixed order, and CREATOR rebuilds an object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.lantavo.car.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {

    /**
     * The Parcelable contract requires this field; the system calls createFromParcel to rebuild an
     * object and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
    private String province; //省份
    private String city; //市
    private String area; //区
    private String address; //地址
    private double longitudeValue; //经度
    private double latitudeValue; //纬度

    public LocationInfo() {
        super();
    }

    /**
     * Sets only the coordinates; the four strings stay null until their setters run, and Parcel
     * writes and reads such nulls back as null.
     */
    public LocationInfo(double longitudeValue, double latitudeValue) {
        this.longitudeValue = longitudeValue;
        this.latitudeValue = latitudeValue;
    }

    /**
     * The read order must match writeToParcel exactly: the four strings first, then longitude
     * before latitude. Swapping any pair would mix up values without any error.
     */
    LocationInfo(Parcel in) {
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        longitudeValue = in.readDouble();
        latitudeValue = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public double getLatitudeValue() {
        return latitudeValue;
    }

    public double getLongitudeValue() {
        return longitudeValue;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitudeValue(double latitudeValue) {
        this.latitudeValue = latitudeValue;
    }

    public void setLongitudeValue(double longitudeValue) {
        this.longitudeValue = longitudeValue;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeDouble(longitudeValue);
        dest.writeDouble(latitudeValue);
    }
}
