/*
 * Builds the parameters for a server-generated GIF image captcha and posts them through
 * WellebexHttp. The response is parsed into UserImageCodeRes and passed to the listener.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.enums.UserImageCodeEnum;
import com.wellebex.netbus.v1.response.user.UserImageCodeRes;

/**
 * 用户中心请求
 */
public class UserCenterRequestManager {

    /**
     * 服务器生成的 GIF 图片验证码，height 为图片高度
     */
    public static void getGifImageCodeRes(Context context, UserImageCodeEnum type, String phone, String account,
                                          String imageKey, Integer height, IHttpRequestListener<UserImageCodeRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // type.name() is called here, so a null type throws NullPointerException before any
        // request is sent.
        params.put("type", type.name());
        params.put("phone", phone);
        params.put("account", account);
        params.put("imageKey", imageKey);
        params.put("height", height);
        WellebexHttp.post(context, "userCenter/getGifImageCodeRes", params, UserImageCodeRes.class, listener);
    }
}
