/*
 * Parcelable pair of a patient id and name, so the pair can travel in an Intent or Bundle;
 * writeToParcel writes the id and then the name, and the protected constructor reads them back in
 * that same order.
 */
package com.wellebex.netbus.a1.response.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 就诊人
 */
public class PatientRes implements Parcelable {
    private Long patId;
    private String patName;

    public PatientRes() {
    }

    protected PatientRes(Parcel in) {
        // readValue restores a null id as null, which readLong could not express.
        patId = (Long) in.readValue(Long.class.getClassLoader());
        patName = in.readString();
    }

    public Long getPatId() {
        return patId;
    }

    public void setPatId(Long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(patId);
        dest.writeString(patName);
    }

    public static final Creator<PatientRes> CREATOR = new Creator<PatientRes>() {
        @Override
        public PatientRes createFromParcel(Parcel in) {
            return new PatientRes(in);
        }

        @Override
        public PatientRes[] newArray(int size) {
            return new PatientRes[size];
        }
    };
}
