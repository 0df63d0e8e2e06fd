/*
 * Keeps the access and refresh tokens and the current user (as fastjson JSON) in private
 * SharedPreferences, so they survive restarts. It notifies registered IUserStatusListener objects
 * on login and logout. isUserRealLogined is true only after setUserToken has stored a non-null
 * access token and setUserInfo has stored a user whose usId is non-null. logout removes all three
 * keys and then notifies listeners.
 */
package com.wellebex.netbus.v1.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.listener.IUserStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户令牌与用户信息（跨重启保存），并通知登录/退出监听
 */
public final class WellebexUserManager {
    private static final String PREF_FILE = "wellebexUserXml";
    private static final String KEY_ACCESS = "wellebexAccessToken";
    private static final String KEY_REFRESH = "wellebexRefreshToken";
    private static final String KEY_USER = "wellebexUserInfo";
    private static final String KEY_PUSH = "wellebexUsePush";
    /**
     * Created eagerly, so the static methods can reach the shared listener list through INSTANCE.
     */
    private static final WellebexUserManager INSTANCE = new WellebexUserManager();

    private final List<IUserStatusListener> listeners = new ArrayList<>();

    private WellebexUserManager() {
    }

    public static WellebexUserManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return Ioc.getIoc().getApplication().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setUserToken(String access, String refresh) {
        // A null argument removes that key, so setUserToken(null, ...) makes isUserRealLogined
        // return false.
        prefs().edit().putString(KEY_ACCESS, access).putString(KEY_REFRESH, refresh).commit();
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS, null);
    }

    /** 保存当前用户并通知登录 */
    public static void setUserInfo(UserInfoEntity userInfo) {
        prefs().edit().putString(KEY_USER, JSON.toJSONString(userInfo)).commit();
        // Listeners hear onUserLogin only after commit has written the user, so a listener that
        // calls getUserInfo sees the new data.
        for (IUserStatusListener l : INSTANCE.copyListeners()) {
            l.onUserLogin();
        }
    }

    public UserInfoEntity getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        // Parses the stored JSON on every call with no caching. getUsId and getPhoneNo therefore
        // each read and parse the preferences again.
        return json == null ? null : JSON.parseObject(json, UserInfoEntity.class);
    }

    /** 有令牌且有用户信息 */
    public static boolean isUserRealLogined() {
        UserInfoEntity user = INSTANCE.getUserInfo();
        return INSTANCE.getAccessToken() != null && user != null && user.getUsId() != null;
    }

    public String getUsId() {
        UserInfoEntity user = getUserInfo();
        return user == null ? null : user.getUsId();
    }

    public String getPhoneNo() {
        UserInfoEntity user = getUserInfo();
        return user == null ? null : user.getPhoneNo();
    }

    /** 是否接收推送，默认接收 */
    public boolean isUsePush() {
        // The default is true, so push counts as enabled until something stores false under this
        // key.
        return prefs().getBoolean(KEY_PUSH, true);
    }

    /** 清除令牌和用户信息并通知退出 */
    public void logout() {
        prefs().edit().remove(KEY_ACCESS).remove(KEY_REFRESH).remove(KEY_USER).commit();
        for (IUserStatusListener l : copyListeners()) {
            l.onUserLogout();
        }
    }

    /** 重复注册被忽略 */
    public synchronized void register(IUserStatusListener listener) {
        // Duplicates are detected with contains, that is equals. A null listener is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegister(IUserStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * The copy is taken under the lock and callbacks run outside it. A listener can therefore
     * register or unRegister during a callback without a ConcurrentModificationException, and the
     * change takes effect from the next notification.
     */
    private synchronized List<IUserStatusListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
