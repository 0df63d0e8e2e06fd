/*
 * Holds the status fields of an image-and-text consultation order as boxed values, so any field
 * can be null when the server omits it and must be checked before unboxing.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 图文问诊订单内容
 */
public class OrderCenterOnlineRes {
    private String patWords;
    private Integer payStatus;
    /**
     * Boxed Long here, whereas RegDetailRes stores its payCountDown as a primitive int, so the two
     * order types need separate handling when a countdown is read.
     */
    private Long payCountDown;
    private Integer regStatus;
    private Integer oltStatus;
    private String consType;

    public String getPatWords() {
        return patWords;
    }

    public void setPatWords(String patWords) {
        this.patWords = patWords;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Long getPayCountDown() {
        return payCountDown;
    }

    public void setPayCountDown(Long payCountDown) {
        this.payCountDown = payCountDown;
    }

    public Integer getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(Integer regStatus) {
        this.regStatus = regStatus;
    }

    public Integer getOltStatus() {
        return oltStatus;
    }

    public void setOltStatus(Integer oltStatus) {
        this.oltStatus = oltStatus;
    }

    public String getConsType() {
        return consType;
    }

    public void setConsType(String consType) {
        this.consType = consType;
    }
}
