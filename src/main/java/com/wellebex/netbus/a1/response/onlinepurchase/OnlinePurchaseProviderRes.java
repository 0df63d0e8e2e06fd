/*
 * Holds the drug dispatch provider of an online purchase order: name, service line, insurance
 * summary and three more strings, qq, wx and hotline. All six are written and read as strings in
 * one fixed order. Reordering either side alone garbles every field after the change.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互联网医院-在线-购药-订单的派药运营商
 */
public class OnlinePurchaseProviderRes implements Parcelable {
	private String dpName; // 运营商名称
	private String dpInfo; // 运营商服务推荐语
	private String insuranceInfo; // 保险简介
	private String qq;
	private String wx;
	private String hotline;

	public OnlinePurchaseProviderRes() {
	}

	public String getDpName() {
		return dpName;
	}

	public void setDpName(String dpName) {
		this.dpName = dpName;
	}

	public String getDpInfo() {
		return dpInfo;
	}

	public void setDpInfo(String dpInfo) {
		this.dpInfo = dpInfo;
	}

	public String getInsuranceInfo() {
		return insuranceInfo;
	}

	public void setInsuranceInfo(String insuranceInfo) {
		this.insuranceInfo = insuranceInfo;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	@Override
	public int describeContents() {
		// Zero: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so any of these may be unset and still read back as null.
		dest.writeString(this.dpName);
		dest.writeString(this.dpInfo);
		dest.writeString(this.insuranceInfo);
		dest.writeString(this.qq);
		dest.writeString(this.wx);
		dest.writeString(this.hotline);
	}

	protected OnlinePurchaseProviderRes(Parcel in) {
		this.dpName = in.readString();
		this.dpInfo = in.readString();
		this.insuranceInfo = in.readString();
		this.qq = in.readString();
		this.wx = in.readString();
		this.hotline = in.readString();
	}

	/**
	 * Android reads objects of this class back from a Parcel only through this CREATOR, found by
	 * name.
	 */
	public static final Parcelable.Creator<OnlinePurchaseProviderRes> CREATOR = new Parcelable.Creator<OnlinePurchaseProviderRes>() {
		@Override
		public OnlinePurchaseProviderRes createFromParcel(Parcel source) {
			return new OnlinePurchaseProviderRes(source);
		}

		@Override
		public OnlinePurchaseProviderRes[] newArray(int size) {
			return new OnlinePurchaseProviderRes[size];
		}
	};
}
