/*
 * Holds a shipping address: its id, the recipient, a phone number, the region parts, a detail line
 * and a full address string. It implements Parcelable. writeToParcel and the protected Parcel
 * constructor handle the nine fields in one fixed order, and CREATOR delegates to that
 * constructor. The full address is stored as given and is not rebuilt from the region parts, so
 * the two can disagree if only one of them is updated.
 */
package com.wellebex.netbus.a1.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class RecvAddrRes implements Parcelable {
	private long uaId; // 地址id
	private String name; // 收货人
	private String phone;
	private String provinceName;
	private String cityName;
	private String areaName;
	private String streetName;
	private String detail; // 详细地址
	private String address; // 整体地址

	public RecvAddrRes() {
	}

	public long getUaId() {
		return uaId;
	}

	public void setUaId(long uaId) {
		this.uaId = uaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// uaId is a primitive long written with writeLong, so an unset id travels as 0, not null.
		dest.writeLong(uaId);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(areaName);
		dest.writeString(streetName);
		dest.writeString(detail);
		dest.writeString(address);
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them. Strings written as null
	 * come back as null from readString.
	 */
	protected RecvAddrRes(Parcel in) {
		uaId = in.readLong();
		name = in.readString();
		phone = in.readString();
		provinceName = in.readString();
		cityName = in.readString();
		areaName = in.readString();
		streetName = in.readString();
		detail = in.readString();
		address = in.readString();
	}

	public static final Creator<RecvAddrRes> CREATOR = new Creator<RecvAddrRes>() {
		@Override
		public RecvAddrRes createFromParcel(Parcel source) {
			return new RecvAddrRes(source);
		}

		@Override
		public RecvAddrRes[] newArray(int size) {
			return new RecvAddrRes[size];
		}
	};
}
