/*
 * Wraps two user endpoints. One exchanges an account, password and image captcha for tokens; the
 * other fetches the profile for the current login. Each posts through WellebexHttp and passes the
 * result, parsed into its response class, to the listener.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserAccessTokenRes;
import com.wellebex.netbus.v1.response.user.UserInfoRes;

/**
 * 用户登录与用户信息请求
 */
public class UserRequestManager {

    /**
     * 手机号、密码和图片验证码换取令牌
     */
    public static void getPasswordAccessTokenRes(Context context, String account, String password, String imageCode,
                                                 IHttpRequestListener<UserAccessTokenRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("account", account);
        params.put("password", password);
        params.put("imageCode", imageCode);
        WellebexHttp.post(context, "user/getPasswordAccessTokenRes", params, UserAccessTokenRes.class, listener);
    }

    /**
     * 当前令牌对应的用户信息
     */
    public static void getUserInfoRes(Context context, IHttpRequestListener<UserInfoRes> listener) {
        // Sends an empty parameter object, so nothing in the request body identifies the user.
        WellebexHttp.post(context, "user/getUserInfoRes", new BaseJSONObject(), UserInfoRes.class, listener);
    }
}
