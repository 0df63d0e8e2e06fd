/*
 * Adds pscriptId, accBizId and accessPatId to the shared prescription fields and makes the whole
 * record Parcelable. writeToParcel calls writeBase before writing its own three fields. The Parcel
 * constructor reads the base fields through super(in) first, so both sides keep one order.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互联网医院-在线-购药-匹配结果中的一张处方
 */
public class OnlinePurchaseMatchResultRes extends OnlinePurchaseDrugOrderBaseRes implements Parcelable {
	private Long pscriptId; // 处方id
	private String accBizId; // 接入方处方id
	private String accessPatId; // 接入方患者id

	public OnlinePurchaseMatchResultRes() {
	}

	public Long getPscriptId() {
		return pscriptId;
	}

	public void setPscriptId(Long pscriptId) {
		this.pscriptId = pscriptId;
	}

	public String getAccBizId() {
		return accBizId;
	}

	public void setAccBizId(String accBizId) {
		this.accBizId = accBizId;
	}

	public String getAccessPatId() {
		return accessPatId;
	}

	public void setAccessPatId(String accessPatId) {
		this.accessPatId = accessPatId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBase(dest);
		// writeValue lets a null pscriptId come back as null, which writeLong could not carry.
		dest.writeValue(this.pscriptId);
		dest.writeString(this.accBizId);
		dest.writeString(this.accessPatId);
	}

	protected OnlinePurchaseMatchResultRes(Parcel in) {
		super(in);
		this.pscriptId = (Long) in.readValue(Long.class.getClassLoader());
		this.accBizId = in.readString();
		this.accessPatId = in.readString();
	}

	/**
	 * In this package only this subclass has a CREATOR, so a matched prescription can be rebuilt
	 * from a Parcel but the base class alone cannot.
	 */
	public static final Parcelable.Creator<OnlinePurchaseMatchResultRes> CREATOR = new Parcelable.Creator<OnlinePurchaseMatchResultRes>() {
		@Override
		public OnlinePurchaseMatchResultRes createFromParcel(Parcel source) {
			return new OnlinePurchaseMatchResultRes(source);
		}

		@Override
		public OnlinePurchaseMatchResultRes[] newArray(int size) {
			return new OnlinePurchaseMatchResultRes[size];
		}
	};
}
