/*
 * Holds one button entry as two unvalidated strings, a code and a display name, either of which
 * may be null.
 */
package com.wellebex.netbus.a1.response.ordercenter;

/**
 * 订单快捷按钮：编码与名称
 */
public class OrderCenterBtnListRes {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
