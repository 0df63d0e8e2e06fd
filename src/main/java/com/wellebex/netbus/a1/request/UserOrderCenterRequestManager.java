/*
 * Requests one page of the order center list: hosId, the paging pair numPerPage and pageOff, and
 * searchType go into the body posted to userOrderCenter/getOrderCenterList. The OrderCenterListRes
 * page arrives through the listener. The two paging values are primitive ints, so they always
 * carry a value.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterListRes;

/**
 * 订单中心请求
 */
public class UserOrderCenterRequestManager {

    /** 订单中心分页列表：searchType 为 order_key 中的类型 */
    public static void getOrderCenterList(Context context, Long hosId, int numPerPage, int pageOff, String searchType,
                                          IHttpRequestListener<OrderCenterListRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("numPerPage", numPerPage);
        params.put("pageOff", pageOff);
        params.put("searchType", searchType);
        WellebexHttp.post(context, "userOrderCenter/getOrderCenterList", params, OrderCenterListRes.class, listener);
    }
}
