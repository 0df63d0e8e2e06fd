package com.wellebex.bridge.contants;

/**
 * 医生：页面 action，val() 为 intent action
 */
public enum DoctorActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_DOCTOR_DETAIL_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
