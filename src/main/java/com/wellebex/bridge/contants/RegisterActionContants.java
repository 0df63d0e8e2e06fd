/*
 * val() gives com.wellebex. plus the name, e.g. com.wellebex.ACTION_REG_PAY_A1.
 */
package com.wellebex.bridge.contants;

/**
 * 挂号：页面 action，val() 为 intent action
 */
public enum RegisterActionContants {
    ACTION_REG_PAY_A1, ACTION_REG_RECORD_DETAIL_A1, ACTION_REG_WITHARO_CHOOSE_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
