package com.wellebex.bridge.contants;

/**
 * 首页：页面 action，val() 为 intent action
 */
public enum MainActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_MAIN_MAIN_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
