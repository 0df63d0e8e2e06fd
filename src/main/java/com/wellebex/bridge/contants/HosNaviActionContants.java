package com.wellebex.bridge.contants;

/**
 * 院内导航：页面 action，val() 为 intent action
 */
public enum HosNaviActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_HOSNAVI_HOSMAP_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
