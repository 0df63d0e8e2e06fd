/*
 * Loads a patient card's details, the patient's own details and the patient's default card at a
 * hospital; each call is one POST that sends only ids.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;

/**
 * 就诊人与就诊卡请求
 */
public class PatientRequestManager {

    /** 就诊卡详情 */
    public static void getPatientCardDetailRes(Context context, Long patId, long pcId, IHttpRequestListener<PatientCardRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("patId", patId);
        // pcId is a primitive and patId is boxed, so the card id must always be given while patId
        // may be null.
        params.put("pcId", pcId);
        WellebexHttp.post(context, "patient/getPatientCardDetailRes", params, PatientCardRes.class, listener);
    }

    /** 就诊人详情 */
    public static void getPatientDetailRes(Context context, Long patId, IHttpRequestListener<PatientRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("patId", patId);
        // The patient bean is converted from the data field.
        WellebexHttp.post(context, "patient/getPatientDetailRes", params, PatientRes.class, listener);
    }

    /** 就诊人在某医院的默认就诊卡 */
    public static void getDefaultCard(Context context, Long hosId, Long patId, IHttpRequestListener<PatientCardRes> listener) {
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        // Returns the same PatientCardRes shape as the card detail call, but looked up by hospital
        // and patient instead of by card id.
        params.put("patId", patId);
        WellebexHttp.post(context, "patient/getDefaultCard", params, PatientCardRes.class, listener);
    }
}
