/*
 * Holds two independent helpers. getDuringDay counts calendar days between two date strings: it
 * cuts both to their yyyy-MM-dd prefix, parses them with parseDay, and compares the resulting
 * midnights. isBackground reads this app's process importance from ActivityManager.
 */
package com.wellebex.bridge.util;

import android.app.ActivityManager;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共方法
 */
public class BridgeUtil {

    /**
     * 距某日还有几天（按日期计）
     *
     * @param dateTime   "yyyy-MM-dd[ HH:mm]"
     * @param serverTime 服务器当前时间，同样格式；为空时用本机时间
     * @return 天数，日期无法解析时为 -1
     */
    public static int getDuringDay(String dateTime, String serverTime) {
        Date day = parseDay(dateTime);
        // A null or blank serverTime falls back to the device's current date, which is formatted
        // and parsed again so it also starts at midnight.
        Date now = serverTime == null || serverTime.trim().isEmpty() ? parseDay(today()) : parseDay(serverTime);
        if (day == null || now == null) {
            return -1;
        }
        // Both values are local midnights, so the gap is a whole number of days except across a
        // daylight-saving change, where rounding absorbs the extra or missing hour. A target two
        // days ahead gives 2; one two days back gives -2.
        return (int) Math.round((day.getTime() - now.getTime()) / 86400000d);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static Date parseDay(String text) {
        // Fewer than ten characters after trimming cannot hold yyyy-MM-dd, so null is returned
        // before substring would throw.
        if (text == null || text.trim().length() < 10) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim().substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    /** 应用是否不在前台 */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A missing ActivityManager, a null process list, or no entry for this package all count
        // as background.
        return true;
    }
}
