/*
 * Holds a drug-purchase order's dpName, a delivery status description and an order number; the
 * number is a boxed Long, so it may be null and must be compared with equals rather than ==.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 购药订单内容
 */
public class OrderCenterPurchaseRes {
    private String dpName;
    private String deliveryStatusDesc;
    private Long orderNo;

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getDeliveryStatusDesc() {
        return deliveryStatusDesc;
    }

    public void setDeliveryStatusDesc(String deliveryStatusDesc) {
        this.deliveryStatusDesc = deliveryStatusDesc;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
}
