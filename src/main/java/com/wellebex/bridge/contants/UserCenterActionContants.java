/*
 * val() prepends com.wellebex. to each name, so ACTION_USER_LOGIN_A1 yields
 * com.wellebex.ACTION_USER_LOGIN_A1.
 */
package com.wellebex.bridge.contants;

/**
 * 用户中心：页面 action，val() 为 intent action
 */
public enum UserCenterActionContants {
    ACTION_USER_LOGIN_A1, ACTION_USER_FORGET_A1, ACTION_USER_RECV_ADDR_MODIFY_A1, ACTION_USER_RECV_ADDR_SELECT_A1, ACTION_USER_REGISTER_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
