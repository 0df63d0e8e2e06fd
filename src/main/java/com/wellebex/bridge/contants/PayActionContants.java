package com.wellebex.bridge.contants;

/**
 * 支付：页面 action，val() 为 intent action
 */
public enum PayActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_PAY_COMMON_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
