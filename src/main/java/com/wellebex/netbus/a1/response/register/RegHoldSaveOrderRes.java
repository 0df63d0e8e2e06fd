/*
 * Wraps a single nullable id so it can be passed between Android components in a Parcel.
 */
package com.wellebex.netbus.a1.response.register;

import android.os.Parcel;
import android.os.Parcelable;

public class RegHoldSaveOrderRes implements Parcelable {

    /**
     * Boxed Long, so null can mean absent; writeValue writes a type tag before the value, which
     * lets null survive the round trip, and the constructor casts it back to Long.
     */
    private Long aroId;

    public Long getAroId() {
        return aroId;
    }

    public void setAroId(Long aroId) {
        this.aroId = aroId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.aroId);
    }

    public RegHoldSaveOrderRes() {
    }

    protected RegHoldSaveOrderRes(Parcel in) {
        this.aroId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegHoldSaveOrderRes> CREATOR = new Parcelable.Creator<RegHoldSaveOrderRes>() {
        @Override
        public RegHoldSaveOrderRes createFromParcel(Parcel source) {
            return new RegHoldSaveOrderRes(source);
        }

        @Override
        public RegHoldSaveOrderRes[] newArray(int size) {
            return new RegHoldSaveOrderRes[size];
        }
    };
}
