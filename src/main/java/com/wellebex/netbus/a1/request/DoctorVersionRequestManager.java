/*
 * Pages through the hospitals that offer consultation and loads the consultation section tree,
 * both through WellebexHttp.post.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.hospital.HosListPageRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;

/**
 * 咨询（新版医生）请求
 */
public class DoctorVersionRequestManager {

    /**
     * 开通咨询的医院列表（分页）
     */
    public static void getHosListRes(Context context, int pageNo, int pageSize, IHttpRequestListener<HosListPageRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // The page number and size are sent as given; nothing checks their range here.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        WellebexHttp.post(context, "doctorVersion/getHosListRes", params, HosListPageRes.class, listener);
    }

    /**
     * 咨询科室（一级科室，各带二级科室）
     */
    public static void requestConsSect(Context context, IHttpRequestListener<OnlineSectRes> listener) {
        // Sends an empty JSON object as the body; the sections come back as OnlineSectRes, in data
        // or in list.
        WellebexHttp.post(context, "doctorVersion/requestConsSect", new BaseJSONObject(), OnlineSectRes.class, listener);
    }
}
