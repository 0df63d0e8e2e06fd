/*
 * Holds the identifiers of one unpaid bill: a visit number and an unpaid-fee id as strings, and a
 * cost id as a boxed Long that stays null when not set.
 */
package com.wellebex.netbus.a1.response.selfpay;

/**
 * 一张待缴费单
 */
public class UnpaidFeeVoRes {

    private String accessVisitNo;
    private Long costId;
    private String accUnpaidFeeId;
    /**
     * fb1 has no meaning defined in this class; it is stored and returned unchanged.
     */
    private String fb1;

    public String getAccessVisitNo() {
        return accessVisitNo;
    }

    public void setAccessVisitNo(String accessVisitNo) {
        this.accessVisitNo = accessVisitNo;
    }

    public Long getCostId() {
        return costId;
    }

    public void setCostId(Long costId) {
        this.costId = costId;
    }

    public String getAccUnpaidFeeId() {
        return accUnpaidFeeId;
    }

    public void setAccUnpaidFeeId(String accUnpaidFeeId) {
        this.accUnpaidFeeId = accUnpaidFeeId;
    }

    public String getFb1() {
        return fb1;
    }

    public void setFb1(String fb1) {
        this.fb1 = fb1;
    }
}
