/*
 * Carries a patient's card record between Android components as a Parcelable, holding three boxed
 * ids plus hospital name, card type, card number and an insurance flag. The protected constructor
 * and writeToParcel work as a pair: each field is written and read at the same position, and
 * CREATOR routes unparcelling through that constructor.
 */
package com.wellebex.netbus.a1.response.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 就诊卡
 */
public class PatientCardRes implements Parcelable {
    private Long pcId;
    private Long patId;
    private Long hosId;
    private String hosName;
    private String patCardType;
    private String patCardNo;
    private String medInsFlag;

    public PatientCardRes() {
    }

    /**
     * The order is fixed: three Long values through readValue, which returns null for a written
     * null, then four strings; any change here must be mirrored in writeToParcel.
     */
    protected PatientCardRes(Parcel in) {
        pcId = (Long) in.readValue(Long.class.getClassLoader());
        patId = (Long) in.readValue(Long.class.getClassLoader());
        hosId = (Long) in.readValue(Long.class.getClassLoader());
        hosName = in.readString();
        patCardType = in.readString();
        patCardNo = in.readString();
        medInsFlag = in.readString();
    }

    public Long getPcId() {
        return pcId;
    }

    public void setPcId(Long pcId) {
        this.pcId = pcId;
    }

    public Long getPatId() {
        return patId;
    }

    public void setPatId(Long patId) {
        this.patId = patId;
    }

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getPatCardType() {
        return patCardType;
    }

    public void setPatCardType(String patCardType) {
        this.patCardType = patCardType;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public String getMedInsFlag() {
        return medInsFlag;
    }

    public void setMedInsFlag(String medInsFlag) {
        this.medInsFlag = medInsFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each Long so that null ids survive the round trip, at
        // the cost of a few extra bytes compared with writeLong.
        dest.writeValue(pcId);
        dest.writeValue(patId);
        dest.writeValue(hosId);
        dest.writeString(hosName);
        dest.writeString(patCardType);
        dest.writeString(patCardNo);
        dest.writeString(medInsFlag);
    }

    /**
     * Required static field named CREATOR, which Android looks up by reflection to rebuild
     * instances and arrays.
     */
    public static final Creator<PatientCardRes> CREATOR = new Creator<PatientCardRes>() {
        @Override
        public PatientCardRes createFromParcel(Parcel in) {
            return new PatientCardRes(in);
        }

        @Override
        public PatientCardRes[] newArray(int size) {
            return new PatientCardRes[size];
        }
    };
}
