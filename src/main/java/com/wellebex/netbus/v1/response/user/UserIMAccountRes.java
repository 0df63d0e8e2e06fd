package com.wellebex.netbus.v1.response.user;

import java.io.Serializable;

/**
 * IM 账号（医生或用户）
 */
public class UserIMAccountRes implements Serializable {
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
