/*
 * Extends the address-and-delivery base with the full record of one drug purchase order: order
 * numbers, the creation time as text, amounts, courier details, payment mode, and nested match,
 * provider and store objects. Its Parcelable form is layered. writeToParcel first lets the parent
 * write its two fields and then appends its own, and the Parcel constructor calls super(in) to
 * consume the parent's part before reading the rest. Any field added to either class must go into
 * that class's write and read pair at matching positions, or every later value is misread.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互联网+ 在线 购药-查看购药明细
 */
public class OnlinePurchaseRecordDetailRes extends OnlinePurchaseShopDrugMatchRes implements Parcelable {



    /**
     * totalFee and couponFee are primitive doubles, so they read 0.0 when unset. Nothing here
     * derives one from the other or from the fees inside match.
     */
    private double totalFee; //实付款

    private String dpOrderNo; //订单编号
    private Long orderNo; //派药平台订单号
    private String hotline; //派药中心电话
    private String createTime; //下单时间
    private String expressNo; //快递单号
    private String expressName; //快递公司
    private Long consId;
    private String matchId;
    private Integer needInsurance; //是否需要购买保险（0：否，1：是）
    /**
     * payMode is a boxed code that stays null until set. The field comment lists 0 and 1 as the
     * two payment options, and no other value is checked.
     */
    private Integer payMode; //支付方式：0微信；1支付宝
    private double couponFee; //优惠金额

    /**
     * These setters store the given references without copying them, and each nested object is
     * parcelled through its own Parcelable code.
     */
    private OnlinePurchaseOltDrugMatchRes match;
    private OnlinePurchaseProviderRes provider;
    private OnlinePurchaseDrugStore drugStore;

    /**
     * Calls the parent's no-argument constructor, so address and delivery start as null.
     */
    public OnlinePurchaseRecordDetailRes() {
        super();
    }



    public String getDpOrderNo() {
        return dpOrderNo;
    }

    public void setDpOrderNo(String dpOrderNo) {
        this.dpOrderNo = dpOrderNo;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(double couponFee) {
        this.couponFee = couponFee;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public OnlinePurchaseOltDrugMatchRes getMatch() {
        return match;
    }

    public void setMatch(OnlinePurchaseOltDrugMatchRes match) {
        this.match = match;
    }

    public OnlinePurchaseProviderRes getProvider() {
        return provider;
    }

    public void setProvider(OnlinePurchaseProviderRes provider) {
        this.provider = provider;
    }

    public Integer getNeedInsurance() {
        return needInsurance;
    }

    public void setNeedInsurance(Integer needInsurance) {
        this.needInsurance = needInsurance;
    }


    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }

    public Integer getPayMode() {
        return payMode;
    }

    public void setPayMode(Integer payMode) {
        this.payMode = payMode;
    }

    public OnlinePurchaseDrugStore getDrugStore() {
        return drugStore;
    }

    public void setDrugStore(OnlinePurchaseDrugStore drugStore) {
        this.drugStore = drugStore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must come first, because the constructor's super(in) reads the parent's
        // address and delivery before any field below. Moving it shifts every read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.dpOrderNo);
        // The boxed Long and Integer fields use writeValue so that null is preserved. The two fee
        // doubles use writeDouble and cannot carry null.
        dest.writeValue(this.orderNo);
        dest.writeString(this.hotline);
        dest.writeString(this.createTime);
        dest.writeDouble(this.totalFee);
        dest.writeDouble(this.couponFee);
        dest.writeString(this.matchId);
        // match, provider and drugStore are written with their class names, so the reader needs
        // only a class loader. A null reference is written as a null marker and read back as null.
        dest.writeParcelable(this.match, flags);
        dest.writeParcelable(this.provider, flags);
        dest.writeValue(this.needInsurance);
        dest.writeString(this.expressNo);
        dest.writeString(this.expressName);
        dest.writeValue(this.consId);
        dest.writeValue(this.payMode);
        dest.writeParcelable(this.drugStore, flags);
    }

    protected OnlinePurchaseRecordDetailRes(Parcel in) {
        // super(in) consumes address and delivery, and the reads below then follow writeToParcel's
        // order one for one.
        super(in);
        this.dpOrderNo = in.readString();
        this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
        this.hotline = in.readString();
        this.createTime = in.readString();
        this.totalFee = in.readDouble();
        this.couponFee = in.readDouble();
        this.matchId = in.readString();
        this.match = in.readParcelable(OnlinePurchaseOltDrugMatchRes.class.getClassLoader());
        this.provider = in.readParcelable(OnlinePurchaseProviderRes.class.getClassLoader());
        this.needInsurance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expressNo = in.readString();
        this.expressName = in.readString();
        this.consId = (Long) in.readValue(Long.class.getClassLoader());
        this.payMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.drugStore = in.readParcelable(OnlinePurchaseDrugStore.class.getClassLoader());
    }

    /**
     * Declares its own CREATOR, hiding the parent's, so rebuilding a parcel written from this
     * class produces a full record rather than only its parent part.
     */
    public static final Parcelable.Creator<OnlinePurchaseRecordDetailRes> CREATOR = new Parcelable.Creator<OnlinePurchaseRecordDetailRes>() {
        @Override
        public OnlinePurchaseRecordDetailRes createFromParcel(Parcel source) {
            return new OnlinePurchaseRecordDetailRes(source);
        }

        @Override
        public OnlinePurchaseRecordDetailRes[] newArray(int size) {
            return new OnlinePurchaseRecordDetailRes[size];
        }
    };
}
