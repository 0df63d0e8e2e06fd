/*
 * Matches by substring, so any name containing the hospital's name counts, and null never matches.
 */
package com.wellebex.bridge.util;

/**
 * 广东省中医院的特别处理
 */
public class GuangDongTcmUtil {
    private static final String HOS_NAME = "广东省中医院";

    /** 医院名是否为广东省中医院 */
    public static boolean checkHosName(String hosName) {
        return hosName != null && hosName.contains(HOS_NAME);
    }
}
