package com.wellebex.onlinetreatment.a1.util;

/**
 * 在线诊疗常用方法
 */
public class OnlinetreatToolsMethod {

    /**
     * 截取文字，超过 maxLen 个字时截断并加 "..."
     */
    public static String subTextString(String text, int maxLen) {
        if (text == null || text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }
}
