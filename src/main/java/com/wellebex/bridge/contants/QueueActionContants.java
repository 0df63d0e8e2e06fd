package com.wellebex.bridge.contants;

/**
 * 排队叫号：页面 action，val() 为 intent action
 */
public enum QueueActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_QUEUE_ALERT_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
