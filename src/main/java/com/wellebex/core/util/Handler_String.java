/*
 * Provides string emptiness checks and a decimal rounding helper.
 */
package com.wellebex.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public final class Handler_String {

    private Handler_String() {
    }

    /** null 或长度为 0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null、空或只有空白，"null" 也视为空 */
    public static boolean isBlank(String str) {
        // Trims before comparing, so " NULL " also counts as blank.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** 保留 scale 位小数（四舍五入） */
    public static String keepDecimal(double value, int scale) {
        // Going through the decimal text avoids binary error: 2.675 at scale 2 gives "2.68", not
        // the "2.67" that the raw double would round to.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
