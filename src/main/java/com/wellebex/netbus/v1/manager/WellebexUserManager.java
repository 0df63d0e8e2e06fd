package com.wellebex.netbus.v1.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;

/**
 * 用户令牌与用户信息（跨重启保存），并通知登录/退出监听
 */
public final class WellebexUserManager {
    private static final String PREF_FILE = "wellebexUserXml";
    private static final String KEY_ACCESS = "wellebexAccessToken";
    private static final String KEY_REFRESH = "wellebexRefreshToken";
    private static final WellebexUserManager INSTANCE = new WellebexUserManager();

    private WellebexUserManager() {
    }

    public static WellebexUserManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return Ioc.getIoc().getApplication().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setUserToken(String access, String refresh) {
        prefs().edit().putString(KEY_ACCESS, access).putString(KEY_REFRESH, refresh).commit();
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS, null);
    }
}
