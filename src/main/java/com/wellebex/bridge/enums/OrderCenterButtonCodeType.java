/*
 * Holds the button code string, equal to the constant name, read through getCode.
 */
package com.wellebex.bridge.enums;

/**
 * 订单中心快捷按钮编码（按钮名称由服务器下发）
 */
public enum OrderCenterButtonCodeType {
    TOPAY("TOPAY");

    private final String code;

    OrderCenterButtonCodeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
