/*
 * Holds one entry of the registration-record list as plain fields, each with a getter and setter.
 * Nothing here computes or validates anything. Values read back exactly as they were set. The
 * boxed fields dayType and cmtFlag can stay null, while the primitive fields read 0 until they are
 * set.
 */
package com.wellebex.netbus.a1.response.register;

/**
 * 挂号记录列表的一条记录
 */
public class RegRecordItemRes {
    private long regId;
    private String patName;// 就诊人
    private String hosName;
    private String hosDistName;// 院区
    private String deptName;
    private String docName;
    private String mediLevelName;// 医生职称
    private String expectDate;// 就诊日期 yyyy-MM-dd
    /**
     * The start and end times are free strings with no format checked here. They go with
     * expectDate, which carries the day.
     */
    private String expectStime;
    private String expectEtime;
    /**
     * This is boxed, so null means unset. Only 1, 2 and 3 have a documented meaning, and nothing
     * here rejects other values.
     */
    private Integer dayType;// 1 上午 2 下午 3 晚上
    private String takeIndex;// 就诊序号
    /**
     * Fees are doubles, so sums drift: 0.1 + 0.2 gives 0.30000000000000004. Round or format before
     * showing a total.
     */
    private double regFee;
    private double serviceFee;
    /**
     * Only -1 has a documented meaning. An unset value reads 0, which is not the same as -1.
     */
    private int expiredStatus;// -1 已过就诊时间
    /**
     * regStatus, olPayFlag and payStatus are raw integer codes with no meaning defined in this
     * class. Each reads 0 until set.
     */
    private int regStatus;
    private int olPayFlag;
    private int payStatus;
    /**
     * This is a snapshot in seconds. Nothing in this class counts it down, so it stays at the
     * value last set until a new record replaces it.
     */
    private int payCountDown;// 剩余支付秒数
    /**
     * This is boxed, so it is null when no status was set, unlike the int status fields.
     */
    private Integer cmtFlag;// 评价状态
    /**
     * Only "Y" has a documented meaning. Comparing with "Y".equals(flag) treats null and any other
     * value alike as not "Y".
     */
    private String canConsFlag;// Y 可咨询

    public long getRegId() {
        return regId;
    }

    public void setRegId(long regId) {
        this.regId = regId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosDistName() {
        return hosDistName;
    }

    public void setHosDistName(String hosDistName) {
        this.hosDistName = hosDistName;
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

    public String getMediLevelName() {
        return mediLevelName;
    }

    public void setMediLevelName(String mediLevelName) {
        this.mediLevelName = mediLevelName;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getExpectStime() {
        return expectStime;
    }

    public void setExpectStime(String expectStime) {
        this.expectStime = expectStime;
    }

    public String getExpectEtime() {
        return expectEtime;
    }

    public void setExpectEtime(String expectEtime) {
        this.expectEtime = expectEtime;
    }

    public Integer getDayType() {
        return dayType;
    }

    public void setDayType(Integer dayType) {
        this.dayType = dayType;
    }

    public String getTakeIndex() {
        return takeIndex;
    }

    public void setTakeIndex(String takeIndex) {
        this.takeIndex = takeIndex;
    }

    public double getRegFee() {
        return regFee;
    }

    public void setRegFee(double regFee) {
        this.regFee = regFee;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getExpiredStatus() {
        return expiredStatus;
    }

    public void setExpiredStatus(int expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getOlPayFlag() {
        return olPayFlag;
    }

    public void setOlPayFlag(int olPayFlag) {
        this.olPayFlag = olPayFlag;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayCountDown() {
        return payCountDown;
    }

    public void setPayCountDown(int payCountDown) {
        this.payCountDown = payCountDown;
    }

    public Integer getCmtFlag() {
        return cmtFlag;
    }

    public void setCmtFlag(Integer cmtFlag) {
        this.cmtFlag = cmtFlag;
    }

    public String getCanConsFlag() {
        return canConsFlag;
    }

    public void setCanConsFlag(String canConsFlag) {
        this.canConsFlag = canConsFlag;
    }
}
