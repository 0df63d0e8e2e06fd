/*
 * Holds the access and refresh tokens from a password login. The accessors keep the snake_case
 * names because a JSON mapper derives key names from them.
 */
package com.wellebex.netbus.v1.response.user;

/**
 * 账号密码登录返回的令牌
 */
public class UserAccessTokenRes {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
