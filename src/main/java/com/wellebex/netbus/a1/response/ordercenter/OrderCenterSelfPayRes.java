/*
 * Holds a payment order's self-paid fee as a boxed Double and its pay status as a boxed Integer;
 * either may be null when omitted.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 缴费订单内容
 */
public class OrderCenterSelfPayRes {
    private Double selfFee;
    private Integer payStatus;

    public Double getSelfFee() {
        return selfFee;
    }

    public void setSelfFee(Double selfFee) {
        this.selfFee = selfFee;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
