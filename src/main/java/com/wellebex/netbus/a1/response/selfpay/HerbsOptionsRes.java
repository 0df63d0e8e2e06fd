/*
 * Holds delivery and self-pickup options together with a chosen receiving address and pickup
 * contact, and passes them through a Parcel. Boxed Integer and Double fields go through writeValue
 * and readValue, so null survives the round trip. The nested address goes through writeParcelable
 * and readParcelable. The temp fields are written and read like the rest, so they also survive
 * parcelling. Any change to the fields must keep writeToParcel and the Parcel constructor in the
 * same order. This matters all the more because SelfPayDetailChildRes appends its own fields after
 * these.
 */
package com.wellebex.netbus.a1.response.selfpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellebex.netbus.a1.response.user.RecvAddrRes;

public class HerbsOptionsRes implements Parcelable {

    private String canDispatch;
    private String dispatch;
    private String dispatchPoint;
    /**
     * Boxed so that an unset type stays null rather than 0; writeValue tags the value's type, and
     * the constructor casts the result back to Integer.
     */
    private Integer dispatchType;
    private Integer catchType;
    private String dispatchAddress;
    private String dispatchTip;
    /**
     * Boxed Double for the same reason: null and 0.0 remain distinct after parcelling.
     */
    private Double dispatchPrice;
    private String catchPName;
    private String catchPhone;
    /** 收货地址。*/
    private RecvAddrRes recvAddrRes;
    /** 自取方式，联系人*/
    private String locName;
    /** 自取方式，联系电话*/
    private String locPhone;

    /******   临时数据   ******/
    private String tempDispatch;
    private Integer tempDispatchType;
    private Integer tempCatchType;

    /**
     * Clears only the receiving address, the pickup contact and the three temp fields. canDispatch
     * through catchPhone keep their values, so the object can be reused with its dispatch options
     * intact.
     */
    public void resetTempData() {
        recvAddrRes = null;
        locName = null;
        locPhone = null;
        tempDispatch = null;
        tempDispatchType = null;
        tempCatchType = null;
    }

    public String getCanDispatch() {
        return canDispatch;
    }

    public void setCanDispatch(String canDispatch) {
        this.canDispatch = canDispatch;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getDispatchPoint() {
        return dispatchPoint;
    }

    public void setDispatchPoint(String dispatchPoint) {
        this.dispatchPoint = dispatchPoint;
    }

    public Integer getCatchType() {
        return catchType;
    }

    public void setCatchType(Integer catchType) {
        this.catchType = catchType;
    }

    public Integer getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(Integer dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchAddress() {
        return dispatchAddress;
    }

    public void setDispatchAddress(String dispatchAddress) {
        this.dispatchAddress = dispatchAddress;
    }

    public String getDispatchTip() {
        return dispatchTip;
    }

    public void setDispatchTip(String dispatchTip) {
        this.dispatchTip = dispatchTip;
    }

    public Double getDispatchPrice() {
        return dispatchPrice;
    }

    public void setDispatchPrice(Double dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
    }

    public String getCatchPName() {
        return catchPName;
    }

    public void setCatchPName(String catchPName) {
        this.catchPName = catchPName;
    }

    public String getCatchPhone() {
        return catchPhone;
    }

    public void setCatchPhone(String catchPhone) {
        this.catchPhone = catchPhone;
    }

    public RecvAddrRes getRecvAddrRes() {
        return recvAddrRes;
    }

    public void setRecvAddrRes(RecvAddrRes recvAddrRes) {
        this.recvAddrRes = recvAddrRes;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocPhone() {
        return locPhone;
    }

    public void setLocPhone(String locPhone) {
        this.locPhone = locPhone;
    }

    public Integer getTempDispatchType() {
        return tempDispatchType;
    }

    public void setTempDispatchType(Integer tempDispatchType) {
        this.tempDispatchType = tempDispatchType;
    }

    public Integer getTempCatchType() {
        return tempCatchType;
    }

    public void setTempCatchType(Integer tempCatchType) {
        this.tempCatchType = tempCatchType;
    }

    public String getTempDispatch() {
        return tempDispatch;
    }

    public void setTempDispatch(String tempDispatch) {
        this.tempDispatch = tempDispatch;
    }

    public HerbsOptionsRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout: thirteen fields starting with canDispatch, then the
        // three temp fields. A subclass writes its fields after these, so inserting a field here
        // shifts everything it writes.
        dest.writeString(this.canDispatch);
        dest.writeString(this.dispatch);
        dest.writeString(this.dispatchPoint);
        dest.writeValue(this.dispatchType);
        dest.writeValue(this.catchType);
        dest.writeString(this.dispatchAddress);
        dest.writeString(this.dispatchTip);
        dest.writeValue(this.dispatchPrice);
        dest.writeString(this.catchPName);
        dest.writeString(this.catchPhone);
        // writeParcelable records the object's class name before its contents, and writes a null
        // marker when recvAddrRes is null.
        dest.writeParcelable(this.recvAddrRes, flags);
        dest.writeString(this.locName);
        dest.writeString(this.locPhone);
        dest.writeString(this.tempDispatch);
        dest.writeValue(this.tempDispatchType);
        dest.writeValue(this.tempCatchType);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Subclasses call this first and then read
     * their own fields from where it stops, so it must consume every value the parent wrote.
     */
    protected HerbsOptionsRes(Parcel in) {
        this.canDispatch = in.readString();
        this.dispatch = in.readString();
        this.dispatchPoint = in.readString();
        this.dispatchType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.catchType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dispatchAddress = in.readString();
        this.dispatchTip = in.readString();
        this.dispatchPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.catchPName = in.readString();
        this.catchPhone = in.readString();
        // The class loader is needed to resolve the class name that writeParcelable stored, so a
        // RecvAddrRes can be rebuilt.
        this.recvAddrRes = in.readParcelable(RecvAddrRes.class.getClassLoader());
        this.locName = in.readString();
        this.locPhone = in.readString();
        this.tempDispatch = in.readString();
        this.tempDispatchType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tempCatchType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Builds only the base class; SelfPayDetailChildRes declares its own CREATOR, which hides this
     * one, so that subclass data is read with the subclass constructor.
     */
    public static final Parcelable.Creator<HerbsOptionsRes> CREATOR = new Parcelable.Creator<HerbsOptionsRes>() {
        @Override
        public HerbsOptionsRes createFromParcel(Parcel source) {
            return new HerbsOptionsRes(source);
        }

        @Override
        public HerbsOptionsRes[] newArray(int size) {
            return new HerbsOptionsRes[size];
        }
    };
}
