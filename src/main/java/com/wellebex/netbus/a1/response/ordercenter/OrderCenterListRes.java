/*
 * Holds one page of order-center results; total is a primitive int that defaults to 0 when absent,
 * while list stays null if it is never set.
 */
package com.wellebex.netbus.a1.response.ordercenter;

import java.util.List;

/**
 * 订单中心分页结果
 */
public class OrderCenterListRes {
    private int total;
    private List<OrderCenterRes> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderCenterRes> getList() {
        return list;
    }

    public void setList(List<OrderCenterRes> list) {
        this.list = list;
    }
}
