/*
 * Holds delivery options for an online drug purchase: an id, a fee and a text description, all
 * strings. They are parceled in the order id, fee, description, and the Parcel constructor reads
 * them back in that same order.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互联网医院-在线-购药-配送信息（按药店与收货地址）
 */
public class OnlinePurchaseShopDrugDeliveryRes implements Parcelable {
	private String deliveryId; // 配送id
	private String deliveryFee; // 运费
	private String delivery; // 配送方式说明

	public OnlinePurchaseShopDrugDeliveryRes() {
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	/**
	 * deliveryFee is text, so any total needs it parsed first; it can also be null, since nothing
	 * here sets a default.
	 */
	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.deliveryId);
		dest.writeString(this.deliveryFee);
		dest.writeString(this.delivery);
	}

	protected OnlinePurchaseShopDrugDeliveryRes(Parcel in) {
		this.deliveryId = in.readString();
		this.deliveryFee = in.readString();
		this.delivery = in.readString();
	}

	/**
	 * Android uses this to rebuild single instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<OnlinePurchaseShopDrugDeliveryRes> CREATOR = new Parcelable.Creator<OnlinePurchaseShopDrugDeliveryRes>() {
		@Override
		public OnlinePurchaseShopDrugDeliveryRes createFromParcel(Parcel source) {
			return new OnlinePurchaseShopDrugDeliveryRes(source);
		}

		@Override
		public OnlinePurchaseShopDrugDeliveryRes[] newArray(int size) {
			return new OnlinePurchaseShopDrugDeliveryRes[size];
		}
	};
}
