/*
 * Describes one schedule slot of a booking as a Parcelable: release time, date, weekday and
 * half-day labels, fee, and two status strings. Most fields are display strings, and only the fee
 * is numeric. The Parcel constructor and writeToParcel must list the fields in the same sequence,
 * because Parcel data carries no field names.
 */
package com.wellebex.netbus.a1.response.register;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 益兴见预约单中的一个排班项
 */
public class RegArItemVoRes implements Parcelable {
    private String releaseTime;// 放号时间
    private String schDate;// 排班日期
    private String weekTypeDesc;// 星期
    private String dayTypeDesc;// 上午/下午
    /**
     * Boxed Double so that an absent fee can be null, which is why it is parcelled with writeValue
     * rather than writeDouble.
     */
    private Double regFee;// 挂号费
    private String releaseStatus;// 放号状态
    private String arItemStatus;// 预约状态

    public RegArItemVoRes() {
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getWeekTypeDesc() {
        return weekTypeDesc;
    }

    public void setWeekTypeDesc(String weekTypeDesc) {
        this.weekTypeDesc = weekTypeDesc;
    }

    public String getDayTypeDesc() {
        return dayTypeDesc;
    }

    public void setDayTypeDesc(String dayTypeDesc) {
        this.dayTypeDesc = dayTypeDesc;
    }

    public Double getRegFee() {
        return regFee;
    }

    public void setRegFee(Double regFee) {
        this.regFee = regFee;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getArItemStatus() {
        return arItemStatus;
    }

    public void setArItemStatus(String arItemStatus) {
        this.arItemStatus = arItemStatus;
    }

    /**
     * Reads six strings and one boxed Double in the order writeToParcel writes them; a mismatch
     * would assign values to the wrong fields or fail the Double cast.
     */
    protected RegArItemVoRes(Parcel in) {
        releaseTime = in.readString();
        schDate = in.readString();
        weekTypeDesc = in.readString();
        dayTypeDesc = in.readString();
        regFee = (Double) in.readValue(Double.class.getClassLoader());
        releaseStatus = in.readString();
        arItemStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(releaseTime);
        dest.writeString(schDate);
        dest.writeString(weekTypeDesc);
        dest.writeString(dayTypeDesc);
        dest.writeValue(regFee);
        dest.writeString(releaseStatus);
        dest.writeString(arItemStatus);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel only through this public static CREATOR.
     */
    public static final Parcelable.Creator<RegArItemVoRes> CREATOR = new Parcelable.Creator<RegArItemVoRes>() {
        @Override
        public RegArItemVoRes createFromParcel(Parcel source) {
            return new RegArItemVoRes(source);
        }

        @Override
        public RegArItemVoRes[] newArray(int size) {
            return new RegArItemVoRes[size];
        }
    };
}
