package com.wellebex.netbus.a1.response.register;

/**
 * 取消代挂号（假号）结果
 */
public class RegCancleHoldOrderRes {
    private Long aroId;
    private String orderStatus;

    public Long getAroId() {
        return aroId;
    }

    public void setAroId(Long aroId) {
        this.aroId = aroId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
