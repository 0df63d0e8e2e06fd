/*
 * Lists image-captcha purposes. Requests send name(), so renaming a constant changes the value
 * sent.
 */
package com.wellebex.netbus.v1.enums;

/**
 * 图片验证码用途
 */
public enum UserImageCodeEnum {
    LoginImage
}
