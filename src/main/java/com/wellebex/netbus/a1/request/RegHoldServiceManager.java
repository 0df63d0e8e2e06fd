/*
 * Cancels a held registration order and reads how many holds can still be used.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.register.RegCancleHoldOrderRes;

/**
 * 代挂号（假号）请求
 */
public class RegHoldServiceManager {

    /** 取消代挂号单（假号） */
    public static void getRegCancleOrderDetail(Context context, Long aroId, IHttpRequestListener<RegCancleHoldOrderRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // Only the order id is sent; the cancel result bean is read from data.
        params.put("aroId", aroId);
        WellebexHttp.post(context, "regHold/getRegCancleOrderDetail", params, RegCancleHoldOrderRes.class, listener);
    }

    /** 可用代挂号次数 */
    public static void getUseableCountDetail(Context context, IHttpRequestListener<String> listener) {
        // Sends an empty body; the count arrives as data converted to String, not as a number.
        WellebexHttp.post(context, "regHold/getUseableCountDetail", new BaseJSONObject(), String.class, listener);
    }
}
