/*
 * Updates a doctor's stop-notice reminder state and fetches a doctor's details, each in one POST
 * that returns a typed bean.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.doctor.DocRegistrableNoticeRes;
import com.wellebex.netbus.a1.response.doctor.DoctorDetailRes;

/**
 * 医生请求
 */
public class DocRequestManager {

    /** 设置停诊通知状态：false 表示已知晓（关闭提醒） */
    public static void setRegistrableNoticeState(Context context, boolean state, Long docId, Long schId, Long usdId,
                                                 IHttpRequestListener<DocRegistrableNoticeRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // All three ids are boxed, so any of them may be null and is passed to the server
        // unchanged.
        params.put("state", state);
        params.put("docId", docId);
        params.put("schId", schId);
        params.put("usdId", usdId);
        // The response's data field is converted to DocRegistrableNoticeRes, and each list element
        // to the same class.
        WellebexHttp.post(context, "doc/setRegistrableNoticeState", params, DocRegistrableNoticeRes.class, listener);
    }

    /**
     * 医生详情（新版）
     */
    public static void getNewDocDetailsRes(Context context, Long docId, IHttpRequestListener<DoctorDetailRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        // Only docId is sent; the detail bean is built from the data field.
        params.put("docId", docId);
        WellebexHttp.post(context, "doc/getNewDocDetailsRes", params, DoctorDetailRes.class, listener);
    }
}
