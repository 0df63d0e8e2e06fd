/*
 * Posts usId, docId and userType to the IM account endpoint. The parsed UserIMAccountRes goes to
 * the listener.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

/**
 * IM账号请求：userType "P" 为当前用户本人（含 token），"D" 为 docId 对应的医生
 */
public class UserIMRequestManager {

    public static void getUserIMAccountRes(Context context, Long usId, Long docId, String userType,
                                           IHttpRequestListener<UserIMAccountRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("usId", usId);
        params.put("docId", docId);
        // Nothing checks that userType matches the ids; both ids are put into the request as
        // given, even when null.
        params.put("userType", userType);
        WellebexHttp.post(context, "userIM/getUserIMAccountRes", params, UserIMAccountRes.class, listener);
    }
}
