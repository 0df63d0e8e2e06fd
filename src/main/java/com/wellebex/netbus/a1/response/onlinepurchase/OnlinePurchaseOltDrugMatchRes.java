/*
 * Collects the result of matching drugs for an online purchase: fees, delivery and business-type
 * codes, an optional order URL, a provider, a store list and a list of match results. Apart from
 * plain accessors, its only behaviour is Parcelable support. writeToParcel and the Parcel
 * constructor form a pair that must list the same 21 values in the same order and with the same
 * types. Nested objects travel through their own CREATOR or class loader.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 互联网医院-在线-购药-购药明细
 */
public class OnlinePurchaseOltDrugMatchRes implements Parcelable {
	private String tips; // 标题
	/**
	 * Set only through setFromChat. It is the last value written to and read from the parcel, so a
	 * new field appended after it must be added at the end of both methods.
	 */
	private boolean isFromChat;

	/**
	 * Both fees are kept as Strings and passed through as received, so any arithmetic on them
	 * needs explicit parsing by the caller.
	 */
	private String drugTotalHealFee;
	private String drugTotalSelfFee;
	private ArrayList<OnlinePurchaseMatchResultRes> psIds; //签约的角色的转诊id
	private boolean isUrl; // 是否是URL下单(apiUrl）； 默认为否
	private String apiUrl; // url下单地址

	/**
	 * These ids are primitives, so an absent hosId, patId or dpId shows up as 0 rather than null,
	 * both in memory and after parcelling.
	 */
	private long hosId;
	private long patId;
	private long dpId;

	private String dpName;

	private boolean isMatched;// 是否运营商配送服务
	private String transactionId;
    private String matchId;
	private String notice;
	
	private int expressType; //配送方式
	private int bizType; //申请单据类型
	private String deliveryScope; //配送范围
	private String reminder; //身份验证提示语
	private OnlinePurchaseProviderVoRes provider;
	private List<OnlinePurchaseDrugStore> drugStores;

	public long getHosId() {
		return hosId;
	}

	public void setHosId(long hosId) {
		this.hosId = hosId;
	}

	public long getPatId() {
		return patId;
	}

	public void setPatId(long patId) {
		this.patId = patId;
	}

	public long getDpId() {
		return dpId;
	}

	public void setDpId(long dpId) {
		this.dpId = dpId;
	}

	public String getDpName() {
		return dpName;
	}

	public void setDpName(String dpName) {
		this.dpName = dpName;
	}

	/**
	 * This accessor pair follows JavaBeans boolean naming, so the bean property is "matched" while
	 * the field is isMatched. isUrl and isFromChat follow the same pattern.
	 */
	public boolean isMatched() {
		return isMatched;
	}

	public void setMatched(boolean matched) {
		isMatched = matched;
	}

	public String getDrugTotalSelfFee() {
		return drugTotalSelfFee;
	}

	public void setDrugTotalSelfFee(String drugTotalSelfFee) {
		this.drugTotalSelfFee = drugTotalSelfFee;
	}

    public String getDrugTotalHealFee() {
        return drugTotalHealFee;
    }

    public void setDrugTotalHealFee(String drugTotalHealFee) {
        this.drugTotalHealFee = drugTotalHealFee;
    }

    public boolean isUrl() {
		return isUrl;
	}

	public void setUrl(boolean url) {
		isUrl = url;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public int getExpressType() {
		return expressType;
	}

	public void setExpressType(int expressType) {
		this.expressType = expressType;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public String getDeliveryScope() {
		return deliveryScope;
	}

	public void setDeliveryScope(String deliveryScope) {
		this.deliveryScope = deliveryScope;
	}

	public ArrayList<OnlinePurchaseMatchResultRes> getPsIds() {
		return psIds;
	}

	public void setPsIds(ArrayList<OnlinePurchaseMatchResultRes> psIds) {
		this.psIds = psIds;
	}

	public OnlinePurchaseProviderVoRes getProvider() {
		return provider;
	}

	public void setProvider(OnlinePurchaseProviderVoRes provider) {
		this.provider = provider;
	}

	public List<OnlinePurchaseDrugStore> getDrugStores() {
		return drugStores;
	}

	public void setDrugStores(List<OnlinePurchaseDrugStore> drugStores) {
		this.drugStores = drugStores;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public boolean isFromChat() {
		return isFromChat;
	}

	public void setFromChat(boolean fromChat) {
		isFromChat = fromChat;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in a fixed order that the Parcel constructor replays. The self fee is written before
	 * the heal fee, which is the reverse of their declaration order, and the reader follows the
	 * written order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.hosId);
		dest.writeLong(this.patId);
		dest.writeLong(this.dpId);
		dest.writeString(this.dpName);
		// Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
		// non-zero byte as true.
		dest.writeByte(this.isMatched ? (byte) 1 : (byte) 0);
		dest.writeString(this.drugTotalSelfFee);
		dest.writeString(this.drugTotalHealFee);
		dest.writeByte(this.isUrl ? (byte) 1 : (byte) 0);
		dest.writeString(this.transactionId);
		dest.writeString(this.notice);
		dest.writeString(this.apiUrl);
		dest.writeString(this.matchId);
		dest.writeString(this.reminder);
		dest.writeInt(this.expressType);
		dest.writeInt(this.bizType);
		dest.writeString(this.deliveryScope);
		// writeTypedList writes each element's contents without class names, so the reader must
		// name the element CREATOR. A null list is written as a marker and read back as null.
		dest.writeTypedList(this.psIds);
		// writeParcelable records the object's class name before its contents, which is why the
		// reader needs only a class loader for provider and not a CREATOR.
		dest.writeParcelable(this.provider, flags);
		dest.writeTypedList(this.drugStores);
		dest.writeString(this.tips);
		dest.writeByte(this.isFromChat ? (byte) 1 : (byte) 0);
	}

	public OnlinePurchaseOltDrugMatchRes() {
	}

	/**
	 * Reads fields back in exactly the order writeToParcel wrote them. Inserting, dropping or
	 * reordering a line in one method without the other shifts every later read onto the wrong
	 * bytes.
	 */
	protected OnlinePurchaseOltDrugMatchRes(Parcel in) {
		this.hosId = in.readLong();
		this.patId = in.readLong();
		this.dpId = in.readLong();
		this.dpName = in.readString();
		this.isMatched = in.readByte() != 0;
		this.drugTotalSelfFee = in.readString();
        this.drugTotalHealFee = in.readString();
		this.isUrl = in.readByte() != 0;
		this.transactionId = in.readString();
		this.notice = in.readString();
		this.apiUrl = in.readString();
		this.matchId = in.readString();
		this.reminder = in.readString();
		this.expressType = in.readInt();
		this.bizType = in.readInt();
		this.deliveryScope = in.readString();
		// The elements are rebuilt by OnlinePurchaseMatchResultRes.CREATOR. drugStores below comes
		// back as an ArrayList even though its field type is List.
		this.psIds = in.createTypedArrayList(OnlinePurchaseMatchResultRes.CREATOR);
		this.provider = in.readParcelable(OnlinePurchaseProviderVoRes.class.getClassLoader());
		this.drugStores = in.createTypedArrayList(OnlinePurchaseDrugStore.CREATOR);
		this.tips = in.readString();
		this.isFromChat = in.readByte() != 0;
	}

	/**
	 * The framework entry point: createFromParcel delegates to the protected constructor, and
	 * newArray only allocates an array filled with nulls.
	 */
	public static final Parcelable.Creator<OnlinePurchaseOltDrugMatchRes> CREATOR = new Parcelable.Creator<OnlinePurchaseOltDrugMatchRes>() {
		@Override
		public OnlinePurchaseOltDrugMatchRes createFromParcel(Parcel source) {
			return new OnlinePurchaseOltDrugMatchRes(source);
		}

		@Override
		public OnlinePurchaseOltDrugMatchRes[] newArray(int size) {
			return new OnlinePurchaseOltDrugMatchRes[size];
		}
	};
}
