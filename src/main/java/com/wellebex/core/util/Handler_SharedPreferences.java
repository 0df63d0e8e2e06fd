/*
 * Provides static helpers that write, read and remove single keys in private SharedPreferences
 * files named by the caller, each reached through Ioc.getIoc().getApplication().
 */
package com.wellebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;

/**
 * 按文件名读写偏好
 */
public final class Handler_SharedPreferences {

    private Handler_SharedPreferences() {
    }

    private static SharedPreferences prefs(String fileName) {
        return Ioc.getIoc().getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** 保存 String/Boolean/Integer/Long/Float，其他对象保存其 toString */
    public static void saveObject(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text and reads back as a
            // String. A null value stores null, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }

    public static Object readObject(String fileName, String key) {
        // Returns the value as whatever type it was saved with, or null when the key is absent; a
        // Double saved as 1.5 comes back as the String "1.5".
        return prefs(fileName).getAll().get(key);
    }

    public static void removeSharedPreferences(String fileName, String key) {
        prefs(fileName).edit().remove(key).commit();
    }
}
