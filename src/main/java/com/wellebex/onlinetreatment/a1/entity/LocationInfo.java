/*
 * Holds a latitude, longitude and address and passes them between components as a Parcelable.
 * Coordinates may be null and remain null after parceling.
 */
package com.wellebex.onlinetreatment.a1.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置信息（地图页选择/展示）
 */
public class LocationInfo implements Parcelable {
    private Double latitude;
    private Double longitude;
    private String address;

    public LocationInfo(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        // A null coordinate reads as 0, so callers never unbox null.
        return latitude == null ? 0 : latitude;
    }

    public double getLongitude() {
        return longitude == null ? 0 : longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null Doubles. The write order latitude, longitude, address must match
        // the read order in CREATOR.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(address);
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            // The reads follow the write order and feed the constructor's latitude, longitude,
            // address parameters in turn.
            return new LocationInfo((Double) in.readValue(Double.class.getClassLoader()),
                    (Double) in.readValue(Double.class.getClassLoader()), in.readString());
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
