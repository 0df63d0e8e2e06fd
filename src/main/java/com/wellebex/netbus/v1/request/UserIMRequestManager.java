package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

/**
 * IM 账号相关请求
 */
public class UserIMRequestManager {

    /**
     * 查询 IM 账号
     *
     * @param hosId 医院（为空时不限）
     * @param id    用户或医生 ID
     * @param type  "D" 医生，"P" 用户
     */
    public static void getUserIMAccountRes(Context context, Long hosId, long id, String type, IHttpRequestListener<UserIMAccountRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("id", id);
        params.put("type", type);
        WellebexHttp.post(context, "userIM/getUserIMAccountRes", params, UserIMAccountRes.class, listener);
    }
}
