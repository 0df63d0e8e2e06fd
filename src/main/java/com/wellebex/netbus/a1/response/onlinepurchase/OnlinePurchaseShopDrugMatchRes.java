/*
 * Carries a receiving address and a delivery object and makes the pair Parcelable. It is also the
 * base for records that add their own fields after these two. Subclasses rely on writeToParcel
 * writing address and then delivery, and on the protected Parcel constructor reading them in that
 * same order.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellebex.netbus.a1.response.user.RecvAddrRes;

/**
 * 快递物流
 */
public class OnlinePurchaseShopDrugMatchRes implements Parcelable {
	private RecvAddrRes address; // 收货地址
	private OnlinePurchaseShopDrugDeliveryRes delivery; // 邮递

	public OnlinePurchaseShopDrugMatchRes() {
	}

	public RecvAddrRes getAddress() {
		return address;
	}

	public void setAddress(RecvAddrRes address) {
		this.address = address;
	}

	public OnlinePurchaseShopDrugDeliveryRes getDelivery() {
		return delivery;
	}

	public void setDelivery(OnlinePurchaseShopDrugDeliveryRes delivery) {
		this.delivery = delivery;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Both fields are written with their class names and may be null. Keep this order in step
		// with the Parcel constructor, which subclasses also call before reading their own fields.
		dest.writeParcelable(this.address, flags);
		dest.writeParcelable(this.delivery, flags);
	}

	protected OnlinePurchaseShopDrugMatchRes(Parcel in) {
		this.address = in.readParcelable(RecvAddrRes.class.getClassLoader());
		this.delivery = in.readParcelable(OnlinePurchaseShopDrugDeliveryRes.class.getClassLoader());
	}

	public static final Parcelable.Creator<OnlinePurchaseShopDrugMatchRes> CREATOR = new Parcelable.Creator<OnlinePurchaseShopDrugMatchRes>() {
		@Override
		public OnlinePurchaseShopDrugMatchRes createFromParcel(Parcel source) {
			return new OnlinePurchaseShopDrugMatchRes(source);
		}

		@Override
		public OnlinePurchaseShopDrugMatchRes[] newArray(int size) {
			return new OnlinePurchaseShopDrugMatchRes[size];
		}
	};
}
