/*
 * Holds the registration-order fields shown in the order list: status codes, payment flags, a
 * countdown and the expected visit slot. Every field is boxed or a string, so any of them may be
 * null after binding, and no field is parsed or checked here. The time fields stay raw strings,
 * leaving date and time parsing to the caller.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 挂号订单内容
 */
public class OrderCenterRegRes {
    private Integer expiredStatus;
    private Integer regStatus;
    private Integer payStatus;
    private Integer olPayFlag;
    /**
     * Boxed Long here, whereas RegDetailRes keeps its payCountDown as a primitive int; converting
     * between them needs a null check and may narrow the value.
     */
    private Long payCountDown;
    private String expectDate;
    private Integer dayType;
    /**
     * The start and end of the expected slot are separate strings, with no check that one comes
     * before the other.
     */
    private String expectStime;
    private String expectEtime;
    private String takeIndex;

    public Integer getExpiredStatus() {
        return expiredStatus;
    }

    public void setExpiredStatus(Integer expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public Integer getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(Integer regStatus) {
        this.regStatus = regStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getOlPayFlag() {
        return olPayFlag;
    }

    public void setOlPayFlag(Integer olPayFlag) {
        this.olPayFlag = olPayFlag;
    }

    public Long getPayCountDown() {
        return payCountDown;
    }

    public void setPayCountDown(Long payCountDown) {
        this.payCountDown = payCountDown;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public Integer getDayType() {
        return dayType;
    }

    public void setDayType(Integer dayType) {
        this.dayType = dayType;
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
}
