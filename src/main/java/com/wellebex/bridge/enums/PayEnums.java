package com.wellebex.bridge.enums;

/**
 * 支付相关枚举
 */
public class PayEnums {

    /**
     * 支付后医院对业务的确认状态
     */
    public enum PayConfirmStatus {
        ConfirmingStatus, ConfirmSuccessStatus, ConfirmFailStatus, UncertainStatus
    }
}
