/*
 * Reads one registration's details and cancels a booking, each in a single POST keyed by regId.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.register.RegDetailRes;

/**
 * 挂号请求
 */
public class RegRequestManager {

    /** 挂号详情 */
    public static void getRegDetailRes(Context context, Long regId, IHttpRequestListener<RegDetailRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("regId", regId);
        // The detail bean is built from the data field.
        WellebexHttp.post(context, "reg/getRegDetailRes", params, RegDetailRes.class, listener);
    }

    /** 取消预约（退号） */
    public static void getRegCancelRes(Context context, Long regId, Long patId, IHttpRequestListener<String> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("regId", regId);
        // Cancelling also sends patId; the server's data field reaches the listener as a String.
        params.put("patId", patId);
        WellebexHttp.post(context, "reg/getRegCancelRes", params, String.class, listener);
    }
}
