/*
 * Holds one user coupon and lets it move between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must list the six fields in the same order, because a Parcel carries
 * no field names. CREATOR rebuilds single instances and arrays through that constructor.
 */
package com.wellebex.netbus.a1.response.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class CouponVoRes implements Parcelable {
	private Long cpId; // 用户优惠券id
	private Long cpBatchId; // 优惠券批次id
	private String cpName;
	/**
	 * 抵扣方式：CASH 现金券（抵 faceAmount），DISCOUNT 折扣券（抵 订单金额×discountRate），FULLCASH 全额券
	 */
	private String deductType;
	private Double discountRate;
	private Double faceAmount;

	public CouponVoRes() {
	}

	public Long getCpId() {
		return cpId;
	}

	public void setCpId(Long cpId) {
		this.cpId = cpId;
	}

	public Long getCpBatchId() {
		return cpBatchId;
	}

	public void setCpBatchId(Long cpBatchId) {
		this.cpBatchId = cpBatchId;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getDeductType() {
		return deductType;
	}

	public void setDeductType(String deductType) {
		this.deductType = deductType;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Double discountRate) {
		this.discountRate = discountRate;
	}

	public Double getFaceAmount() {
		return faceAmount;
	}

	public void setFaceAmount(Double faceAmount) {
		this.faceAmount = faceAmount;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, so a null Long or Double survives the round
		// trip; readValue in the constructor must then be cast back to the same boxed type.
		dest.writeValue(cpId);
		dest.writeValue(cpBatchId);
		dest.writeString(cpName);
		dest.writeString(deductType);
		dest.writeValue(discountRate);
		dest.writeValue(faceAmount);
	}

	protected CouponVoRes(Parcel in) {
		cpId = (Long) in.readValue(Long.class.getClassLoader());
		cpBatchId = (Long) in.readValue(Long.class.getClassLoader());
		cpName = in.readString();
		deductType = in.readString();
		discountRate = (Double) in.readValue(Double.class.getClassLoader());
		faceAmount = (Double) in.readValue(Double.class.getClassLoader());
	}

	/**
	 * Android looks up this public static CREATOR field by name when unmarshalling, so renaming or
	 * removing it breaks reading coupons from a Parcel.
	 */
	public static final Creator<CouponVoRes> CREATOR = new Creator<CouponVoRes>() {
		@Override
		public CouponVoRes createFromParcel(Parcel source) {
			return new CouponVoRes(source);
		}

		@Override
		public CouponVoRes[] newArray(int size) {
			return new CouponVoRes[size];
		}
	};
}
