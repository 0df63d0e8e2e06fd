/*
 * Parcelable wrapper around a single picture URL string. Unlike the other parcelable responses
 * here it has no Parcel constructor: CREATOR reads the one string and passes it to the public
 * constructor, so the written and read layouts are each one string.
 */
package com.wellebex.netbus.a1.response.prescription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 处方相册中的一张处方图片
 */
public class PrescriptionPicRes implements Parcelable {
    private String picUrl;

    public PrescriptionPicRes() {
    }

    public PrescriptionPicRes(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
    }

    public static final Creator<PrescriptionPicRes> CREATOR = new Creator<PrescriptionPicRes>() {
        @Override
        public PrescriptionPicRes createFromParcel(Parcel in) {
            // A null URL written by writeString comes back as null.
            return new PrescriptionPicRes(in.readString());
        }

        @Override
        public PrescriptionPicRes[] newArray(int size) {
            return new PrescriptionPicRes[size];
        }
    };
}
