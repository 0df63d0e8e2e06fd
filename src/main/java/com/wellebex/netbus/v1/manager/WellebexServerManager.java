/*
 * Supplies the server base URL and the hospital id from app resources. A URL saved in private
 * preferences takes precedence over the resource URL. Each call fetches the Application through
 * Ioc; nothing is cached.
 */
package com.wellebex.netbus.v1.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;

/**
 * 服务器地址（设置 wellebex_server_url，可由偏好覆盖）与医院编号
 */
public final class WellebexServerManager {
    private static final String PREF_FILE = "wellebexServerXml";
    private static final String KEY_URL = "wellebexServerUrl";

    private WellebexServerManager() {
    }

    private static Context context() {
        return Ioc.getIoc().getApplication();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** 服务器根地址，以 / 结尾 */
    public static String getServerUrl() {
        String url = prefs().getString(KEY_URL, null);
        if (url == null) {
            url = context().getString(R.string.wellebex_server_url);
        }
        // Ensures exactly one trailing slash check: "abc" becomes "abc/", while "abc/" is returned
        // unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setServerUrl(String url) {
        // commit writes synchronously, so the next getServerUrl sees the new value. Passing null
        // removes the key, which makes the resource URL apply again.
        prefs().edit().putString(KEY_URL, url).commit();
    }

    public static Long getWellebexHosDigital() {
        // Long.valueOf throws NumberFormatException if the hospital id resource is not a plain
        // integer.
        return Long.valueOf(getWellebexHosId());
    }

    public static String getWellebexHosId() {
        return context().getString(R.string.wellebex_app_hos_id);
    }
}
