/*
 * Sends the chosen dispatch options for each unpaid fee and gets the updated unpaid fee bill back
 * through the listener as UnpaidFeeVoRes. patId and hosId are primitive longs, so they are always
 * passed with a value, while the string flag and the fees array are handed on exactly as given.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.selfpay.UnpaidFeeVoRes;

import org.json.JSONArray;

/**
 * 自费缴费请求
 */
public class SelfpayRequestManager {

    /** 提交每张待缴费单的中药寄送/代煎选择，返回更新后的待缴费单 */
    public static void refreshDispatchOptions(Context context, long patId, long hosId, String accessVisitNo, String isUseMedIns,
                                              JSONArray fees, IHttpRequestListener<UnpaidFeeVoRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("patId", patId);
        params.put("hosId", hosId);
        params.put("accessVisitNo", accessVisitNo);
        params.put("isUseMedIns", isUseMedIns);
        params.put("fees", fees);
        WellebexHttp.post(context, "selfpay/refreshDispatchOptions", params, UnpaidFeeVoRes.class, listener);
    }
}
