/*
 * Maps each scene constant to the server's scene string, read through getCode.
 */
package com.wellebex.bridge.enums;

/**
 * 发放优惠券的业务场景，code 为服务器上的场景编码
 */
public enum CouponOpTypeEnums {
    RegisterComplete("REGISTER_COMPLETE");

    private final String code;

    CouponOpTypeEnums(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
