/*
 * Provides small static checks for platform version and network state, plus dp-to-pixel
 * conversion.
 */
package com.wellebex.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * 系统相关工具
 */
public final class Handler_System {

    private Handler_System() {
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isNetworkAvailable(Context context) {
        return Handler_Network.isNetworkAvailable(context);
    }

    /** dp 转 px（按系统屏幕密度） */
    public static int dip2px(float dp) {
        // Adding 0.5 rounds positive results to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 px. The system display metrics are used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
