/*
 * Describes one drug line of a prescription and lets it cross component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor handle the six fields in one fixed order,
 * five strings and one int. That order must stay in step on both sides.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互联网医院-在线-购药-处方中的一种药品
 */
public class OnlinePurchaseDrugDtlRes implements Parcelable {
	private String drugName;
	private String spec; // 规格
	private int amount; // 数量
	private String unit;
	private String price; // 单价
	private String imgUrl;

	public OnlinePurchaseDrugDtlRes() {
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Returns the price as text, so a total such as price times amount needs the price parsed
	 * first.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.drugName);
		dest.writeString(this.spec);
		// amount uses writeInt to match the primitive field; the constructor must read it with
		// readInt at the same position, or every later string shifts.
		dest.writeInt(this.amount);
		dest.writeString(this.unit);
		dest.writeString(this.price);
		dest.writeString(this.imgUrl);
	}

	protected OnlinePurchaseDrugDtlRes(Parcel in) {
		this.drugName = in.readString();
		this.spec = in.readString();
		this.amount = in.readInt();
		this.unit = in.readString();
		this.price = in.readString();
		this.imgUrl = in.readString();
	}

	/**
	 * This CREATOR is what createTypedArrayList in OnlinePurchaseDrugOrderBaseRes uses to rebuild
	 * each drug line.
	 */
	public static final Parcelable.Creator<OnlinePurchaseDrugDtlRes> CREATOR = new Parcelable.Creator<OnlinePurchaseDrugDtlRes>() {
		@Override
		public OnlinePurchaseDrugDtlRes createFromParcel(Parcel source) {
			return new OnlinePurchaseDrugDtlRes(source);
		}

		@Override
		public OnlinePurchaseDrugDtlRes[] newArray(int size) {
			return new OnlinePurchaseDrugDtlRes[size];
		}
	};
}
