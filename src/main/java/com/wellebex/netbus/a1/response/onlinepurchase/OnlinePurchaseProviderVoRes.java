/*
 * Describes a provider with its id, name, recommendation text, insurance requirement and support
 * contacts, and makes it Parcelable. The numeric fields are boxed, so null means the value was not
 * supplied. writeValue and readValue are used for them so that null survives the round trip. The
 * field order in writeToParcel and the Parcel constructor must stay identical.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePurchaseProviderVoRes implements Parcelable {
    private Long dpId; //运营商id
    private String dpName; //运营商名称
    private String dpInfo; //运营商服务推荐语
    /**
     * needInsurance stays null when unset, so check it for null before comparing it with 0 or 1,
     * or unboxing will throw.
     */
    private Integer needInsurance; //是否需要购买保险（0：否，1：是）
    private String insuranceInfo; //保险简介
    private String qq; //用于派药客服qq
    private String wx; //用于派药客服微信
    private String hotline; //用于派药客服电话
    /**
     * Per its comment, takeMode 0 means delivery only, 1 means pickup only and 2 means either. A
     * value outside 0 to 2 is still stored and parcelled as is, because nothing here checks it.
     */
    private Integer takeMode; //取药方式（0:仅配送，1：仅自提，2：配送或自提）

    public Long getDpId() {
        return dpId;
    }

    public void setDpId(Long dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getDpInfo() {
        return dpInfo;
    }

    public void setDpInfo(String dpInfo) {
        this.dpInfo = dpInfo;
    }

    public Integer getNeedInsurance() {
        return needInsurance;
    }

    public void setNeedInsurance(Integer needInsurance) {
        this.needInsurance = needInsurance;
    }

    public String getInsuranceInfo() {
        return insuranceInfo;
    }

    public void setInsuranceInfo(String insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public Integer getTakeMode() {
        return takeMode;
    }

    public void setTakeMode(Integer takeMode) {
        this.takeMode = takeMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed number with its type before the value. A null dpId is written
        // as a null tag and read back as null, which writeLong could not express.
        dest.writeValue(this.dpId);
        dest.writeString(this.dpName);
        dest.writeString(this.dpInfo);
        dest.writeValue(this.needInsurance);
        dest.writeString(this.insuranceInfo);
        dest.writeString(this.qq);
        dest.writeString(this.wx);
        dest.writeString(this.hotline);
        dest.writeValue(this.takeMode);
    }

    public OnlinePurchaseProviderVoRes() {
    }

    protected OnlinePurchaseProviderVoRes(Parcel in) {
        // readValue returns an Object that is cast back. The cast matches because the writer used
        // writeValue on the same boxed type.
        this.dpId = (Long) in.readValue(Long.class.getClassLoader());
        this.dpName = in.readString();
        this.dpInfo = in.readString();
        this.needInsurance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.insuranceInfo = in.readString();
        this.qq = in.readString();
        this.wx = in.readString();
        this.hotline = in.readString();
        this.takeMode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<OnlinePurchaseProviderVoRes> CREATOR = new Parcelable.Creator<OnlinePurchaseProviderVoRes>() {
        @Override
        public OnlinePurchaseProviderVoRes createFromParcel(Parcel source) {
            return new OnlinePurchaseProviderVoRes(source);
        }

        @Override
        public OnlinePurchaseProviderVoRes[] newArray(int size) {
            return new OnlinePurchaseProviderVoRes[size];
        }
    };
}
