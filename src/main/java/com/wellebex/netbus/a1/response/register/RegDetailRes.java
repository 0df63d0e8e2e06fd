/*
 * Holds the full detail of one registration record and is Serializable, so it can be stored or
 * passed as a whole object. It mixes primitive and boxed fields: the primitives (regId, the int
 * status codes, payCountDown and three of the double amounts) default to 0 when the source omits
 * them, while boxed fields and strings stay null. Code reading it therefore cannot tell a missing
 * primitive from a real zero, but must null-check the boxed ones. Nothing here computes or
 * validates values; each getter returns exactly what was set.
 */
package com.wellebex.netbus.a1.response.register;

import java.io.Serializable;

/**
 * 挂号详情
 */
public class RegDetailRes implements Serializable {
    /**
     * A fixed version id means that adding or removing fields does not by itself make older
     * serialized forms unreadable, and missing fields then take their defaults; changing a field's
     * type still breaks compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long regId;
    private Long hosId;
    private String hosName;
    private String hosDistName;
    private Long patId;
    private String patName;
    private Long pcId;
    private String patCardNo;
    private Long docId;
    private String docName;
    private String mediLevelName;
    private String headPhoto;
    private Long sectId;
    private String deptName;
    private String schLevel;
    /**
     * From here down to payBy the codes are primitive ints that default to 0 when absent, so a 0
     * must not be treated as a meaningful code without knowing that the source sent it.
     */
    private int regType;
    private int olPayFlag;
    private int expiredStatus;
    private int payStatus;
    private int regStatus;
    /**
     * Primitive int, unlike the boxed Long used for the same name in the order-center types;
     * copying a Long countdown into it needs a null check and can narrow values beyond the int
     * range.
     */
    private int payCountDown;
    private int payBy;
    /**
     * Money is held as double: regFee, discountAmount and actualPayAmount are primitives that
     * default to 0.0, while serviceFee and cost are boxed and may be null. Binary floating point
     * cannot represent most decimal cents exactly; for example, 0.1 + 0.2 yields
     * 0.30000000000000004, so rounding is needed before display or comparison.
     */
    private double regFee;
    /**
     * Boxed, so a missing service fee stays null and differs from an explicit 0.0; unboxing a null
     * here throws NullPointerException.
     */
    private Double serviceFee;
    private Double cost;
    private double discountAmount;
    private double actualPayAmount;
    /**
     * Boxed Integer, so it may be null; compare it with equals or check for null before unboxing.
     */
    private Integer dayType;
    private Integer cmtFlag;
    private String hfucFlag;
    private String takePassword;
    private String phoneNo;
    /**
     * The date and the start and end times are separate raw strings, with no parsing or ordering
     * check.
     */
    private String expectDate;
    private String expectStime;
    private String expectEtime;
    private String takeIndex;
    private String expectAddr;
    private String waitAddr;
    /**
     * A string identifier separate from the numeric regId above; nothing here keeps the two in
     * step.
     */
    private String accessRegId;
    private String createTime;
    /**
     * canConsFlag and hfucFlag are strings while cmtFlag is an Integer, so each flag must be
     * compared in its own type.
     */
    private String canConsFlag;
    private String creditMedPayTips;

    public long getRegId() {
        return regId;
    }

    public void setRegId(long regId) {
        this.regId = regId;
    }

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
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

    public Long getPatId() {
        return patId;
    }

    public void setPatId(Long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public Long getPcId() {
        return pcId;
    }

    public void setPcId(Long pcId) {
        this.pcId = pcId;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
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

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public Long getSectId() {
        return sectId;
    }

    public void setSectId(Long sectId) {
        this.sectId = sectId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSchLevel() {
        return schLevel;
    }

    public void setSchLevel(String schLevel) {
        this.schLevel = schLevel;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public int getOlPayFlag() {
        return olPayFlag;
    }

    public void setOlPayFlag(int olPayFlag) {
        this.olPayFlag = olPayFlag;
    }

    public int getExpiredStatus() {
        return expiredStatus;
    }

    public void setExpiredStatus(int expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getPayCountDown() {
        return payCountDown;
    }

    public void setPayCountDown(int payCountDown) {
        this.payCountDown = payCountDown;
    }

    public int getPayBy() {
        return payBy;
    }

    public void setPayBy(int payBy) {
        this.payBy = payBy;
    }

    public double getRegFee() {
        return regFee;
    }

    public void setRegFee(double regFee) {
        this.regFee = regFee;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Returned as stored and never recomputed from regFee, serviceFee or discountAmount, so these
     * values can disagree if they are set independently.
     */
    public double getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(double actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public Integer getDayType() {
        return dayType;
    }

    public void setDayType(Integer dayType) {
        this.dayType = dayType;
    }

    public Integer getCmtFlag() {
        return cmtFlag;
    }

    public void setCmtFlag(Integer cmtFlag) {
        this.cmtFlag = cmtFlag;
    }

    public String getHfucFlag() {
        return hfucFlag;
    }

    public void setHfucFlag(String hfucFlag) {
        this.hfucFlag = hfucFlag;
    }

    public String getTakePassword() {
        return takePassword;
    }

    public void setTakePassword(String takePassword) {
        this.takePassword = takePassword;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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

    public String getTakeIndex() {
        return takeIndex;
    }

    public void setTakeIndex(String takeIndex) {
        this.takeIndex = takeIndex;
    }

    public String getExpectAddr() {
        return expectAddr;
    }

    public void setExpectAddr(String expectAddr) {
        this.expectAddr = expectAddr;
    }

    public String getWaitAddr() {
        return waitAddr;
    }

    public void setWaitAddr(String waitAddr) {
        this.waitAddr = waitAddr;
    }

    public String getAccessRegId() {
        return accessRegId;
    }

    public void setAccessRegId(String accessRegId) {
        this.accessRegId = accessRegId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCanConsFlag() {
        return canConsFlag;
    }

    public void setCanConsFlag(String canConsFlag) {
        this.canConsFlag = canConsFlag;
    }

    public String getCreditMedPayTips() {
        return creditMedPayTips;
    }

    public void setCreditMedPayTips(String creditMedPayTips) {
        this.creditMedPayTips = creditMedPayTips;
    }
}
