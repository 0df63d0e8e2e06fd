package com.wellebex.netbus.a1.response.selfpay;

/**
 * 一张待缴费单及其中药寄送/代煎选择（dispatch、catchType 1 自提 2 配送、dispatchType 1 中药 2 代煎）
 */
public class UnpaidFeeVoRes {

    private String accessVisitNo;
    private Long costId;
    private String accUnpaidFeeId;
    private String fb1;
    private Double totalCost;
    private String dispatch;
    private Integer catchType;
    private Integer dispatchType;
    private String dispatchAddress;
    private String catchPName;
    private String catchPhone;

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

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public Integer getCatchType() {
        return catchType;
    }

    public void setCatchType(Integer catchType) {
        this.catchType = catchType;
    }

    public Integer getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(Integer dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchAddress() {
        return dispatchAddress;
    }

    public void setDispatchAddress(String dispatchAddress) {
        this.dispatchAddress = dispatchAddress;
    }

    public String getCatchPName() {
        return catchPName;
    }

    public void setCatchPName(String catchPName) {
        this.catchPName = catchPName;
    }

    public String getCatchPhone() {
        return catchPhone;
    }

    public void setCatchPhone(String catchPhone) {
        this.catchPhone = catchPhone;
    }
}
