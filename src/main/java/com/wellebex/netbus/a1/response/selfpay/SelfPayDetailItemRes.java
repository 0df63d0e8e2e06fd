package com.wellebex.netbus.a1.response.selfpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缴费单中的一项
 */
public class SelfPayDetailItemRes implements Parcelable {

    private String itemName;
    private Double itemCost;

    public SelfPayDetailItemRes() {
    }

    protected SelfPayDetailItemRes(Parcel in) {
        this.itemName = in.readString();
        this.itemCost = (Double) in.readValue(Double.class.getClassLoader());
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Double getItemCost() {
        return itemCost;
    }

    public void setItemCost(Double itemCost) {
        this.itemCost = itemCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        dest.writeValue(this.itemCost);
    }

    public static final Parcelable.Creator<SelfPayDetailItemRes> CREATOR = new Parcelable.Creator<SelfPayDetailItemRes>() {
        @Override
        public SelfPayDetailItemRes createFromParcel(Parcel source) {
            return new SelfPayDetailItemRes(source);
        }

        @Override
        public SelfPayDetailItemRes[] newArray(int size) {
            return new SelfPayDetailItemRes[size];
        }
    };
}
