package com.wellebex.bridge.util;

/**
 * 字符串与链接
 */
public class StringUtil {

    /** 信用就医授权页的链接 */
    public static String getAuthCreditScheme() {
        return "wellebex://creditmedical/auth";
    }
}
