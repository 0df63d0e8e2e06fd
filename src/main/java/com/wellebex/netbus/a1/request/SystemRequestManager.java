/*
 * Wraps four system endpoints as static calls that each fill a fresh BaseJSONObject with their
 * arguments and hand it to WellebexHttp with an endpoint path and a result class.
 * requestAppIntroHtmlUrl and checkHosOpenState go through post with an IHttpRequestListener.
 * getAppParamsRes and getPersonalizedParamsRes go through postTime with an
 * IHttpRequestTimeListener, so the kind of listener a caller holds decides which calls it can use.
 * No state is kept between calls.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.response.system.AppIntroHtmlRes;
import com.wellebex.netbus.a1.response.system.AppParamsRes;
import com.wellebex.netbus.a1.response.system.PersonalizedParamsRes;

/**
 * 系统接口：介绍页、应用参数、医院功能开通状态、个性化参数
 */
public final class SystemRequestManager {

    /**
     * Private so the class only holds static calls and cannot be instantiated from outside.
     */
    private SystemRequestManager() {
    }

    /** 介绍页链接；hosId 为 null 时取通用页 */
    public static void requestAppIntroHtmlUrl(Context context, Long hosId, String code,
                                              IHttpRequestListener<AppIntroHtmlRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("code", code);
        WellebexHttp.post(context, "system/requestAppIntroHtmlUrl", params, AppIntroHtmlRes.class, listener);
    }

    /** 应用参数列表；hosId 为 null 时取通用参数 */
    public static void getAppParamsRes(Context context, Long hosId, String module, String paramCode, Integer channel,
                                       IHttpRequestTimeListener<AppParamsRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("module", module);
        params.put("paramCode", paramCode);
        params.put("channel", channel);
        WellebexHttp.postTime(context, "system/getAppParamsRes", params, AppParamsRes.class, listener);
    }

    /** 医院某功能是否开通，data 为 "true"/"false" */
    public static void checkHosOpenState(Context context, Long hosId, String moduleCode,
                                         IHttpRequestListener<Object> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("moduleCode", moduleCode);
        // Object.class leaves the result untyped, so the listener must cast or convert the data
        // itself.
        WellebexHttp.post(context, "system/checkHosOpenState", params, Object.class, listener);
    }

    /**
     * Sends only paramCode; unlike the other three calls, no hospital id goes into the body.
     */
    public static void getPersonalizedParamsRes(Context context, String paramCode,
                                                IHttpRequestTimeListener<PersonalizedParamsRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("paramCode", paramCode);
        WellebexHttp.postTime(context, "system/getPersonalizedParamsRes", params, PersonalizedParamsRes.class, listener);
    }
}
