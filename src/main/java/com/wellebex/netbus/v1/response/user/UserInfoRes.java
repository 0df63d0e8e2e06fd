/*
 * Holds the profile returned for the current login: user id, phone number, nickname and head
 * photo. These are the same profile fields as UserInfoEntity, which also carries tokens, so
 * copying a response into an entity leaves the token fields to be set separately.
 */
package com.wellebex.netbus.v1.response.user;

/**
 * 当前用户信息
 */
public class UserInfoRes {
    private String usId;
    private String phoneNo;
    private String nickName;
    private String headPhoto;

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
