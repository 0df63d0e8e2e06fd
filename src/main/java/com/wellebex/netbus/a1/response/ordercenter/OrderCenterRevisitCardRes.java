/*
 * Holds a revisit-card order's type as a string and its status as a boxed Integer, which may be
 * null and must be checked before unboxing.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 复诊卡订单内容
 */
public class OrderCenterRevisitCardRes {
    private String cardType;
    private Integer cardStatus;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }
}
