/*
 * Extends the delivery and pickup options with a cost id, an unpaid fee id, fb1, a total cost and
 * a list of item rows, and passes all of them through a Parcel. Parcelling is layered: the
 * parent's fields are written and read first, then this class's five fields follow in a matching
 * order.
 */
package com.wellebex.netbus.a1.response.selfpay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelfPayDetailChildRes extends HerbsOptionsRes implements Parcelable {

    private Long costId;
    private String accUnpaidFeeId;
    private String fb1;
    private Double totalCost;
    private List<SelfPayDetailItemRes> items;

    public Long getCostId() {
        return costId;
    }

    public void setCostId(Long costId) {
        this.costId = costId;
    }

    public String getAccUnpaidFeeId() {
        return accUnpaidFeeId;
    }

    public void setAccUnpaidFeeId(String accUnpaidFeeId) {
        this.accUnpaidFeeId = accUnpaidFeeId;
    }

    public String getFb1() {
        return fb1;
    }

    public void setFb1(String fb1) {
        this.fb1 = fb1;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public List<SelfPayDetailItemRes> getItems() {
        return items;
    }

    public void setItems(List<SelfPayDetailItemRes> items) {
        this.items = items;
    }

    public SelfPayDetailChildRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first puts the parent's fields at the front of the Parcel, which is where
        // super(in) expects them.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.costId);
        dest.writeString(this.accUnpaidFeeId);
        dest.writeString(this.fb1);
        dest.writeValue(this.totalCost);
        // A null items list is written as a null marker and comes back as null.
        dest.writeTypedList(this.items);
    }

    protected SelfPayDetailChildRes(Parcel in) {
        // super(in) must run first so that the parent consumes its own values; only then does the
        // Parcel position reach costId.
        super(in);
        this.costId = (Long) in.readValue(Long.class.getClassLoader());
        this.accUnpaidFeeId = in.readString();
        this.fb1 = in.readString();
        this.totalCost = (Double) in.readValue(Double.class.getClassLoader());
        // Each element is rebuilt by SelfPayDetailItemRes.CREATOR, so that class must read back
        // exactly what it wrote.
        this.items = in.createTypedArrayList(SelfPayDetailItemRes.CREATOR);
    }

    /**
     * This static field hides HerbsOptionsRes.CREATOR, so unparcelling through this class yields
     * SelfPayDetailChildRes instances with the extra fields filled.
     */
    public static final Parcelable.Creator<SelfPayDetailChildRes> CREATOR = new Parcelable.Creator<SelfPayDetailChildRes>() {
        @Override
        public SelfPayDetailChildRes createFromParcel(Parcel source) {
            return new SelfPayDetailChildRes(source);
        }

        @Override
        public SelfPayDetailChildRes[] newArray(int size) {
            return new SelfPayDetailChildRes[size];
        }
    };
}
