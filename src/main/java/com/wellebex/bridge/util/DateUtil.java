/*
 * Formats and parses date strings with SimpleDateFormat, using the device's default locale and
 * time zone, and tests whether a time falls after the start of today. Each method makes a new
 * formatter per call and catches exceptions, returning a fallback instead: an empty string, the
 * original input, or false.
 */
package com.wellebex.bridge.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        return changeLongTimeToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式转为 yyyy-MM-dd
     *
     * @param time
     *
     * @return
     */
    public static String changeYMDHMS_TO_YMD(String time) {
        return changeDateFormat(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * 将long time 按指定格式转成字符串
     *
     * @param time
     *
     * @return
     */
    public static String changeLongTimeToString(long time, String currentFormat) {
        // An invalid pattern leaves this as "", so callers get an empty string rather than an
        // exception.
        String timeStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(currentFormat);
            Date date = new Date(time);
            timeStr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 将时间的格式调整为目标格式
     *
     * @param date
     * @param currentFormat
     * @param changeFormat
     *
     * @return
     */
    public static String changeDateFormat(String date, String currentFormat, String changeFormat) {
        // The input is returned unchanged when it is empty or does not parse, so a failure looks
        // the same as a string that was not reformatted.
        String changedDate = date;
        if (!TextUtils.isEmpty(date)) {
            try {
                SimpleDateFormat currentFormatter = new SimpleDateFormat(
                        currentFormat);
                Date parsedDate = currentFormatter.parse(date);
                SimpleDateFormat changeFormatter = new SimpleDateFormat(changeFormat);
                changedDate = changeFormatter.format(parsedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return changedDate;
    }

    /**
     * 是否在当前之后
     *
     * @param dateTimeStr 时间字符串
     * @param format 时间格式
     *
     * @return
     */
    public static boolean isAfterCurrentTime(String dateTimeStr, String format) {
        // Returns false for an empty string, an unparseable string or an invalid pattern.
        boolean isAfterNow = false;
        if (!TextUtils.isEmpty(dateTimeStr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date date = sdf.parse(dateTimeStr);
                // This delegates to the day-based check, so any time after the start of today
                // counts, including one earlier today.
                isAfterNow = isAfterCurrentTime(date.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAfterNow;
    }

    /**
     * 在当前天数之后
     * @param timeMillis
     *
     * @return
     */
    public static boolean isAfterCurrentTime(long timeMillis) {
        boolean isAfterNow = false;

        // Zero or negative millis always give false.
        if (timeMillis > 0) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // set() does not clear MILLISECOND, so the boundary is midnight plus the current
            // millisecond part, which lies between 0 and 999 ms.
            calendar.set(year, month, day, 0, 0, 0); //只看到天数
            long todayStartMillis = calendar.getTimeInMillis();
            // The comparison is strict, so a time exactly at the boundary is not after it.
            if (timeMillis > todayStartMillis) {
                isAfterNow = true;
            }
        }
        return isAfterNow;
    }

}
