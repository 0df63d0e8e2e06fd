/*
 * Registration constants: a mutable static server time string, plus the parts of a record row that
 * can be tapped.
 */
package com.wellebex.register.a1.contants;

/**
 * 挂号常量
 */
public class RegContants {
    /** 服务器当前时间（yyyy-MM-dd HH:mm:ss），用于计算距就诊日的天数；为空时按本机时间 */
    public static String SERVER_TIME;

    /** 挂号记录列表一行上的点击位置 */
    public enum RegRecordOnClickType {
        ListItem, Cancel, Pay, Consultation, Praise
    }
}
