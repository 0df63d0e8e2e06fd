package com.wellebex.bridge.contants;

/**
 * 复诊：页面 action，val() 为 intent action
 */
public enum RevisitActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_REVISIT_BUYCARD_DETAIL_V1;

    public String val() {
        return "com.wellebex." + name();
    }
}
