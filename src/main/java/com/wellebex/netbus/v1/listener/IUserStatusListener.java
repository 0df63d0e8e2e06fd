/*
 * Gets callbacks from WellebexUserManager after user data is saved or cleared.
 */
package com.wellebex.netbus.v1.listener;

/**
 * 用户登录、退出监听
 */
public interface IUserStatusListener {
    void onUserLogin();

    void onUserLogout();
}
