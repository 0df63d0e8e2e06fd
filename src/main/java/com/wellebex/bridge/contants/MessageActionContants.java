package com.wellebex.bridge.contants;

/**
 * 消息：页面 action，val() 为 intent action
 */
public enum MessageActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
