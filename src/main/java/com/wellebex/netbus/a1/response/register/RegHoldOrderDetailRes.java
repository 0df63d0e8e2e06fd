/*
 * Holds one order detail record as plain fields with getters and setters, and lets Android pass it
 * between components inside a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with matching read and write calls, because a Parcel stores values
 * by position, not by name. The nested arItems list is flattened element by element through
 * RegArItemVoRes and rebuilt with that class's CREATOR.
 */
package com.wellebex.netbus.a1.response.register;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RegHoldOrderDetailRes implements Parcelable {

    /**
     * Primitive long, so it reads as 0 when never set and cannot be null; it goes through
     * writeLong and readLong rather than writeValue.
     */
    private long aroId;
    private String statusDesc;
    private long hosId;
    private String hosName;
    private String deptName;
    private String docName;
    private String patName;
    private String phoneNo;
    private String patCardName;
    private String patCardNo;
    private String createTime;
    /**
     * May be null; writeTypedList records a null marker for it, and createTypedArrayList turns
     * that marker back into null, not an empty list.
     */
    private List<RegArItemVoRes> arItems;

    public long getAroId() {
        return aroId;
    }

    public void setAroId(long aroId) {
        this.aroId = aroId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getHosId() {
        return hosId;
    }

    public void setHosId(long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPatCardName() {
        return patCardName;
    }

    public void setPatCardName(String patCardName) {
        this.patCardName = patCardName;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * object.
     */
    public List<RegArItemVoRes> getArItems() {
        return arItems;
    }

    public void setArItems(List<RegArItemVoRes> arItems) {
        this.arItems = arItems;
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is part of the format: two longs, nine strings, then the typed list; the
        // Parcel constructor must mirror it exactly.
        dest.writeLong(this.aroId);
        dest.writeString(this.statusDesc);
        dest.writeLong(this.hosId);
        dest.writeString(this.hosName);
        dest.writeString(this.deptName);
        dest.writeString(this.docName);
        dest.writeString(this.patName);
        dest.writeString(this.phoneNo);
        dest.writeString(this.patCardName);
        dest.writeString(this.patCardNo);
        dest.writeString(this.createTime);
        dest.writeTypedList(this.arItems);
    }

    /**
     * The no-argument constructor leaves every field at its default (0 for the longs, null
     * otherwise) until the setters fill it.
     */
    public RegHoldOrderDetailRes() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a swapped pair of strings would
     * silently land in the wrong fields, and a long read where a string was written would misread
     * all later fields.
     */
    protected RegHoldOrderDetailRes(Parcel in) {
        this.aroId = in.readLong();
        this.statusDesc =  in.readString();
        this.hosId = in.readLong();
        this.hosName = in.readString();
        this.deptName = in.readString();
        this.docName = in.readString();
        this.patName = in.readString();
        this.phoneNo = in.readString();
        this.patCardName = in.readString();
        this.patCardNo = in.readString();
        this.createTime = in.readString();
        // Depends on RegArItemVoRes reading back exactly what its own writeToParcel produced for
        // each element.
        this.arItems = in.createTypedArrayList(RegArItemVoRes.CREATOR);
    }

    /**
     * Android finds this object by the name CREATOR when unparcelling, so it must stay public,
     * static and final under that name.
     */
    public static final Parcelable.Creator<RegHoldOrderDetailRes> CREATOR = new Parcelable.Creator<RegHoldOrderDetailRes>() {
        @Override
        public RegHoldOrderDetailRes createFromParcel(Parcel source) {
            return new RegHoldOrderDetailRes(source);
        }

        @Override
        public RegHoldOrderDetailRes[] newArray(int size) {
            return new RegHoldOrderDetailRes[size];
        }
    };
}
