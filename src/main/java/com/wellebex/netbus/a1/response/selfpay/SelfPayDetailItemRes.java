/*
 * Represents one item of a payment bill as a Parcelable with no fields. writeToParcel writes
 * nothing and the Parcel constructor reads nothing, so an unparceled instance is simply a fresh
 * object.
 */
package com.wellebex.netbus.a1.response.selfpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缴费单中的一项
 */
public class SelfPayDetailItemRes implements Parcelable {

    public SelfPayDetailItemRes() {
    }

    /**
     * Any field added later must be read here in the same order that writeToParcel writes it.
     */
    protected SelfPayDetailItemRes(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
