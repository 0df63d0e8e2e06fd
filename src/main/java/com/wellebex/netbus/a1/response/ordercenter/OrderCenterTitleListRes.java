/*
 * Holds one order-type filter option as a display title and a key string; nothing links or
 * validates the pair, so each is exactly as supplied.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 订单类型筛选项
 */
public class OrderCenterTitleListRes {
    private String orderSelectTitle;
    private String orderSelectKey;

    public String getOrderSelectTitle() {
        return orderSelectTitle;
    }

    public void setOrderSelectTitle(String orderSelectTitle) {
        this.orderSelectTitle = orderSelectTitle;
    }

    public String getOrderSelectKey() {
        return orderSelectKey;
    }

    public void setOrderSelectKey(String orderSelectKey) {
        this.orderSelectKey = orderSelectKey;
    }
}
