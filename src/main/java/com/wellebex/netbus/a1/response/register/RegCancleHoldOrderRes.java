package com.wellebex.netbus.a1.response.register;

/**
 * 取消代挂号（假号）结果
 */
public class RegCancleHoldOrderRes {
}
