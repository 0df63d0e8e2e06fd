/*
 * Holds the fields shared by a prescription and its drug lines, and supplies the Parcel half of
 * that state without being Parcelable itself. A subclass calls writeBase at the start of its
 * writeToParcel and super(in) at the start of its Parcel constructor. As a result the base fields
 * come first on both sides.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * 互联网医院-在线-购药-一张处方（单据）及其药品
 */
public class OnlinePurchaseDrugOrderBaseRes {
	private String pscriptNo; // 处方号
	private String deptName;
	private String docName;
	private String pscriptFee; // 处方金额
	private ArrayList<OnlinePurchaseDrugDtlRes> dtls;

	public OnlinePurchaseDrugOrderBaseRes() {
	}

	public String getPscriptNo() {
		return pscriptNo;
	}

	public void setPscriptNo(String pscriptNo) {
		this.pscriptNo = pscriptNo;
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

	public String getPscriptFee() {
		return pscriptFee;
	}

	public void setPscriptFee(String pscriptFee) {
		this.pscriptFee = pscriptFee;
	}

	public ArrayList<OnlinePurchaseDrugDtlRes> getDtls() {
		return dtls;
	}

	public void setDtls(ArrayList<OnlinePurchaseDrugDtlRes> dtls) {
		this.dtls = dtls;
	}

	protected void writeBase(Parcel dest) {
		dest.writeString(this.pscriptNo);
		dest.writeString(this.deptName);
		dest.writeString(this.docName);
		dest.writeString(this.pscriptFee);
		// writeTypedList pairs with createTypedArrayList in the constructor; a null dtls list is
		// written as a marker and read back as null, and each element is written by its own
		// writeToParcel.
		dest.writeTypedList(this.dtls);
	}

	protected OnlinePurchaseDrugOrderBaseRes(Parcel in) {
		this.pscriptNo = in.readString();
		this.deptName = in.readString();
		this.docName = in.readString();
		this.pscriptFee = in.readString();
		this.dtls = in.createTypedArrayList(OnlinePurchaseDrugDtlRes.CREATOR);
	}
}
