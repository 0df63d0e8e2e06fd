/*
 * Queries the paged hospital list, with optional name, section and district filters.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.hospital.HosListPageRes;

/**
 * 医院请求
 */
public class HosRequestManager {

    /**
     * 医院列表（分页）
     *
     * @param hosName   按名称查找，null 不限
     * @param sectionId 只要开设该项目的医院，null 不限
     * @param hosDistId 只要该院区，null 不限
     */
    public static void getHosListRes(Context context, String hosName, int pageNo, int pageSize, Long sectionId, Long hosDistId,
                                     IHttpRequestListener<HosListPageRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // Filter values are put as given, so a null filter reaches the server unchanged and is not
        // replaced here.
        params.put("hosName", hosName);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("sectionId", sectionId);
        params.put("hosDistId", hosDistId);
        // Each page is parsed into HosListPageRes from the data field.
        WellebexHttp.post(context, "hos/getHosListRes", params, HosListPageRes.class, listener);
    }
}
