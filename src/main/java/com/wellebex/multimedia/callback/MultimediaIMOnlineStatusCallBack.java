/*
 * Notified when the IM connection switches between logged out and logged in.
 */
package com.wellebex.multimedia.callback;

/**
 * IM在线状态回调
 */
public interface MultimediaIMOnlineStatusCallBack {
    void onIMLogout();

    void onIMLogin();
}
