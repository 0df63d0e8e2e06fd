package com.wellebex.bridge.contants;

/**
 * 就诊人：页面 action，val() 为 intent action
 */
public enum PatientActionContants {
    /**
     * Renaming a constant changes its action to com.wellebex. plus the new name.
     */
    ACTION_PATIENT_ADD_A1, ACTION_PATIENT_CARD_LIST_FOR_SEL_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
