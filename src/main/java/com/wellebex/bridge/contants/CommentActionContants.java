package com.wellebex.bridge.contants;

/**
 * 评价与网页：页面 action，val() 为 intent action
 */
public enum CommentActionContants {
    /**
     * Renaming the constant changes the action to com.wellebex. plus the new name.
     */
    ACTION_WEB_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
