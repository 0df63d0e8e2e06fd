/*
 * Holds a single time value as an unparsed string; any date parsing is left to the caller.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 代挂号/挂号提醒订单内容：预计日期
 */
public class OrderCenterCreateTimeRes {
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
