/*
 * Asks for a doctor's revisit card detail: dcbId and docId go into a BaseJSONObject that
 * WellebexHttp.post sends to revisit/getOnlineRevisitDetailRes. The method returns nothing, so the
 * result reaches callers only through the listener, typed as RevisiCardDetailRes.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.revisit.RevisiCardDetailRes;

/**
 * 复诊（私人医生服务卡）相关请求
 */
public class RevisitRequestManager {

    /**
     * 查询医生的复诊卡详情
     */
    public static void getOnlineRevisitDetailRes(Context context, String dcbId, Long docId, IHttpRequestListener<RevisiCardDetailRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("dcbId", dcbId);
        params.put("docId", docId);
        WellebexHttp.post(context, "revisit/getOnlineRevisitDetailRes", params, RevisiCardDetailRes.class, listener);
    }
}
