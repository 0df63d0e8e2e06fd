/*
 * Deletes one order of a given business type and returns the server's timestamps along with the
 * result.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestTimeListener;

/**
 * 删除订单请求
 */
public class OrderDeleteRequestManager {

    /**
     * Uses postTime, so the listener also gets nowTimeStamp and endTimeStamp; the Boolean result
     * comes from data.
     */
    public static void getOrderDeleteRes(Context context, Long bizId, String bizType, IHttpRequestTimeListener<Boolean> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("bizId", bizId);
        params.put("bizType", bizType);
        WellebexHttp.postTime(context, "orderDelete/getOrderDeleteRes", params, Boolean.class, listener);
    }
}
