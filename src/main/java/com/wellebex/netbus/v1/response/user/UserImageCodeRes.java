package com.wellebex.netbus.v1.response.user;

/**
 * 图片验证码：img 为 GIF 图片的 base64
 */
public class UserImageCodeRes {
    /**
     * Base64 text that must be decoded to bytes before it can be shown.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
