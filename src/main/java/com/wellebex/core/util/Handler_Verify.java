/*
 * Provides a null-or-empty list test and a password length and character check.
 */
package com.wellebex.core.util;

import java.util.List;

/**
 * 校验工具
 */
public final class Handler_Verify {

    private Handler_Verify() {
    }

    /** 列表为 null 或为空 */
    public static boolean isListTNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** 密码长度在 [minLen, maxLen] 内，且不含中文和空白 */
    public static boolean vaildPwdNoChina(String pwd, int minLen, int maxLen) {
        // The character class allows only printable ASCII from '!' to '~', so a space, any Chinese
        // or other non-ASCII character, or an empty string fails.
        return pwd != null && pwd.length() >= minLen && pwd.length() <= maxLen
                && pwd.matches("[\\x21-\\x7e]+");
    }
}
