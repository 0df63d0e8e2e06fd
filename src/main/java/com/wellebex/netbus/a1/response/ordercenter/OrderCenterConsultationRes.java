/*
 * Holds a consultation order's patient text, status and end type, all as raw strings; nothing is
 * checked here, so interpreting the status and end-type codes is left to callers.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 咨询订单内容
 */
public class OrderCenterConsultationRes {
    private String patWords;
    private String consStatus;
    private String endType;

    public String getPatWords() {
        return patWords;
    }

    public void setPatWords(String patWords) {
        this.patWords = patWords;
    }

    public String getConsStatus() {
        return consStatus;
    }

    public void setConsStatus(String consStatus) {
        this.consStatus = consStatus;
    }

    public String getEndType() {
        return endType;
    }

    public void setEndType(String endType) {
        this.endType = endType;
    }
}
