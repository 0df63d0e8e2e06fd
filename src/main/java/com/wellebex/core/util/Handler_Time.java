/*
 * Wraps a Calendar fixed at one moment, built from the current time, epoch milliseconds or a
 * date-time string, and formats that moment as a date.
 */
package com.wellebex.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具：以某一时刻构造，按格式输出
 */
public final class Handler_Time {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private final Calendar calendar = Calendar.getInstance();

    private Handler_Time(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** 当前时刻 */
    public static Handler_Time getInstance() {
        return new Handler_Time(System.currentTimeMillis());
    }

    public static Handler_Time getInstance(long millis) {
        return new Handler_Time(millis);
    }

    /** 解析 "yyyy-MM-dd HH:mm:ss"（或其前缀格式）或毫秒数；无法解析时为当前时刻 */
    public static Handler_Time getInstance(String time) {
        // Nine or more digits are read as epoch milliseconds, so "123456789" means 123456789 ms;
        // shorter digit runs go on to the patterns.
        if (time != null && time.trim().matches("\\d{9,}")) {
            return new Handler_Time(Long.parseLong(time.trim()));
        }
        // The longest pattern is tried first because SimpleDateFormat accepts a matching prefix
        // and ignores the rest. Trying the date-only pattern first would silently drop the time
        // from a full value.
        for (String pattern : PATTERNS) {
            try {
                return new Handler_Time(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime());
            } catch (ParseException | NullPointerException e) {
                // 试下一种格式
            }
        }
        // Reached when no pattern matches. This includes null input, whose NullPointerException
        // from parse is caught above.
        return getInstance();
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public String getYYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
