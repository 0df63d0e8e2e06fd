package com.wellebex.bridge.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 通用帮助方法
 */
public class BridgeUtil {

    /** 应用是否在后台：本应用进程不在前台时为 true */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
