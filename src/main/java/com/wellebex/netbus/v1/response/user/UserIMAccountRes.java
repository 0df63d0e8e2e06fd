/*
 * Holds an IM account id and token as plain strings. Callers must null-check the token, since
 * doctor accounts come back without one.
 */
package com.wellebex.netbus.v1.response.user;

/**
 * IM账号：accid，以及本人账号的登录 token（医生账号不返回 token）
 */
public class UserIMAccountRes {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
