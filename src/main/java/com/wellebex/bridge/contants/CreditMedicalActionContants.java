package com.wellebex.bridge.contants;

/**
 * 信用就医：页面 action，val() 为 intent action
 */
public enum CreditMedicalActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_CREDITMEDICAL_AGREE_PAY_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
