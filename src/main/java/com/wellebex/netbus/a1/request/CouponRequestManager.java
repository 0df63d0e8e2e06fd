/*
 * Lists the coupon batches that can be claimed and claims one batch, each in a single POST.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;

/**
 * 优惠券请求
 */
public class CouponRequestManager {

    /** 某业务场景下当前用户可领取的优惠券批次 */
    public static void getReceivableCouponRes(Context context, String opType, IHttpRequestListener<CouponVoRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // No user id is sent here; WellebexHttp adds the token header when a token exists.
        params.put("opType", opType);
        WellebexHttp.post(context, "coupon/getReceivableCouponRes", params, CouponVoRes.class, listener);
    }

    /** 领取一个批次的优惠券 */
    public static void getCouponRes(Context context, Long cpBatchId, IHttpRequestListener<String> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("cpBatchId", cpBatchId);
        // On success, the listener's data is the raw data field converted to String.
        WellebexHttp.post(context, "coupon/getCouponRes", params, String.class, listener);
    }
}
