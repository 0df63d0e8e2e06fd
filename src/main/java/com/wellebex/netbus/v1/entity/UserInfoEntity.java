/*
 * Holds the logged-in user's access and refresh tokens together with the profile fields: user id,
 * phone number, nickname and head photo. WellebexUserManager stores this object as JSON, using
 * these accessor names as keys, and counts a non-null usId as part of being logged in.
 */
package com.wellebex.netbus.v1.entity;

/**
 * 当前登录用户
 */
public class UserInfoEntity {
    /**
     * These token fields are separate from the tokens WellebexUserManager keeps under its own
     * preference keys, and login checks read only those keys.
     */
    private String token;
    private String refreshToken;
    private String usId;
    private String phoneNo;
    private String nickName;
    private String headPhoto;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUsId() {
        return usId;
    }

    public void setUsId(String usId) {
        this.usId = usId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
