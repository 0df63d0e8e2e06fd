/*
 * Pay business types, each with a fixed integer code from 1 to 3 that getCode returns.
 */
package com.wellebex.pay.enums;

/**
 * 支付业务类型
 */
public enum PayBizType {
    Register(1),        // 挂号
    DrugFromOnline(2),  // 在线购药
    Referral(3);        // 转诊（复诊卡）

    private final int code;

    PayBizType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
