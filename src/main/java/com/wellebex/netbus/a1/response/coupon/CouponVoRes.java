package com.wellebex.netbus.a1.response.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券批次
 */
public class CouponVoRes implements Parcelable {
    private Long cpBatchId;// 优惠券批次
    private String cpName;// 名称
    private String deductType;// DISCOUNT 折扣 / FULLCASH 全额 / CASH 现金
    private Double discountRate;// 折扣券减去的比例
    private Double faceAmount;// 面额

    public CouponVoRes() {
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

    protected CouponVoRes(Parcel in) {
        cpBatchId = (Long) in.readValue(Long.class.getClassLoader());
        cpName = in.readString();
        deductType = in.readString();
        discountRate = (Double) in.readValue(Double.class.getClassLoader());
        faceAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cpBatchId);
        dest.writeString(cpName);
        dest.writeString(deductType);
        dest.writeValue(discountRate);
        dest.writeValue(faceAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CouponVoRes> CREATOR = new Parcelable.Creator<CouponVoRes>() {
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
