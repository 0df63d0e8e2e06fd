/*
 * Reads and writes single string and boolean values in the private preferences file wellebexXml.
 * The file is reached through the Application that Ioc holds, so Ioc must be initialised before
 * any call.
 */
package com.wellebex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;

/**
 * 应用的通用偏好（文件 wellebexXml）
 */
public final class SharedPreferencesUtil {
    private static final String FILE = "wellebexXml";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return Ioc.getIoc().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getXmlStringData(String key) {
        // Missing keys give null here and false in getXmlBooleanData.
        return prefs().getString(key, null);
    }

    public static boolean getXmlBooleanData(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setData(String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        prefs().edit().putString(key, value).commit();
    }

    public static void setData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }
}
