package com.wellebex.bridge.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 就诊时段：1 上午，2 下午，3 晚上；其他为空 */
    public static String getDayType(Integer dayType) {
        if (dayType == null) {
            return "";
        }
        switch (dayType) {
            case 1:
                return "上午";
            case 2:
                return "下午";
            case 3:
                return "晚上";
            default:
                return "";
        }
    }
}
