/*
 * A single constant with no fields, so only its name identifies it.
 */
package com.wellebex.bridge.enums;

/**
 * 打开医生主页时的业务类型：不传为普通预约，CONS 为发起会诊/咨询
 */
public enum DocBizType {
    CONS
}
