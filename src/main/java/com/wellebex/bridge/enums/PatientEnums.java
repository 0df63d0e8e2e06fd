package com.wellebex.bridge.enums;

/**
 * 就诊人相关枚举
 */
public class PatientEnums {

    /** 添加就诊人页的模式 */
    public enum PatientAddMode {
        PERFECT
    }

    /** 选择就诊人卡的业务 */
    public enum PatientOpBizType {
        Report
    }
}
