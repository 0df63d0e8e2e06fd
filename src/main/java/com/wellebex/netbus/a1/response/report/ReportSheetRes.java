/*
 * Describes one report sheet (check, lab test or medical record) and implements Parcelable so it
 * can pass between Android components. writeToParcel writes the twelve fields in a fixed order,
 * and CREATOR reads them back in that same order. A Parcel stores no field names, so the two lists
 * must stay aligned, or values land in the wrong fields. Both reportType, sent through Java
 * serialization, and the boxed emrType are written in ways that keep null.
 */
package com.wellebex.netbus.a1.response.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellebex.bridge.contants.BridgeContants;

/**
 * 报告单（检查 JC、检验 JY、病历 MH），报告历史页选择后返回给聊天页发送
 */
public class ReportSheetRes implements Parcelable {
    private BridgeContants.ReportType reportType;
    private String sheetName;
    private String hosName;
    private String sheetId;
    private String checkDate;
    private Integer emrType;
    private String emrTypeName;
    private String diagResult;
    private String accessEmrId;
    private String accessVisitId;
    private String expectDate;
    private String deptName;

    /**
     * CREATOR uses this constructor and then assigns the fields directly, so there is no Parcel
     * constructor to keep in step.
     */
    public ReportSheetRes() {
    }

    public BridgeContants.ReportType getReportType() {
        return reportType;
    }

    public void setReportType(BridgeContants.ReportType reportType) {
        this.reportType = reportType;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public Integer getEmrType() {
        return emrType;
    }

    public void setEmrType(Integer emrType) {
        this.emrType = emrType;
    }

    public String getEmrTypeName() {
        return emrTypeName;
    }

    public void setEmrTypeName(String emrTypeName) {
        this.emrTypeName = emrTypeName;
    }

    public String getDiagResult() {
        return diagResult;
    }

    public void setDiagResult(String diagResult) {
        this.diagResult = diagResult;
    }

    public String getAccessEmrId() {
        return accessEmrId;
    }

    public void setAccessEmrId(String accessEmrId) {
        this.accessEmrId = accessEmrId;
    }

    public String getAccessVisitId() {
        return accessVisitId;
    }

    public void setAccessVisitId(String accessVisitId) {
        this.accessVisitId = accessVisitId;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable accepts null, so an unset reportType comes back as null rather than
        // failing.
        dest.writeSerializable(reportType);
        dest.writeString(sheetName);
        dest.writeString(hosName);
        dest.writeString(sheetId);
        dest.writeString(checkDate);
        // writeValue is used so a null emrType survives; writeInt would unbox it and throw
        // NullPointerException.
        dest.writeValue(emrType);
        dest.writeString(emrTypeName);
        dest.writeString(diagResult);
        dest.writeString(accessEmrId);
        dest.writeString(accessVisitId);
        dest.writeString(expectDate);
        dest.writeString(deptName);
    }

    /**
     * Android finds this by its exact public static final name CREATOR when unparceling.
     */
    public static final Creator<ReportSheetRes> CREATOR = new Creator<ReportSheetRes>() {
        @Override
        public ReportSheetRes createFromParcel(Parcel in) {
            ReportSheetRes res = new ReportSheetRes();
            // The casts rely on the read order matching writeToParcel: reading a string where the
            // enum was written would throw ClassCastException or misread data.
            res.reportType = (BridgeContants.ReportType) in.readSerializable();
            res.sheetName = in.readString();
            res.hosName = in.readString();
            res.sheetId = in.readString();
            res.checkDate = in.readString();
            // readValue returns either an Integer or null, mirroring writeValue above.
            res.emrType = (Integer) in.readValue(Integer.class.getClassLoader());
            res.emrTypeName = in.readString();
            res.diagResult = in.readString();
            res.accessEmrId = in.readString();
            res.accessVisitId = in.readString();
            res.expectDate = in.readString();
            res.deptName = in.readString();
            return res;
        }

        @Override
        public ReportSheetRes[] newArray(int size) {
            return new ReportSheetRes[size];
        }
    };
}
