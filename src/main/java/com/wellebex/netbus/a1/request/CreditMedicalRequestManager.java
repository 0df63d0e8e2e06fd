/*
 * Grants or revokes credit-based care for one patient. Both calls send only patId and differ only
 * in the endpoint path.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;

/**
 * 信用就医请求
 */
public class CreditMedicalRequestManager {

    /** 就诊人授权信用就医 */
    public static void creditMedicalPatientAuth(Context context, Long patId, IHttpRequestListener<String> listener) {
        // The server's data field arrives converted to String, whatever its JSON type.
        BaseJSONObject params = new BaseJSONObject();
        params.put("patId", patId);
        WellebexHttp.post(context, "creditMedical/creditMedicalPatientAuth", params, String.class, listener);
    }

    /** 就诊人取消信用就医授权 */
    public static void removePatientCreditAuth(Context context, Long patId, IHttpRequestListener<String> listener) {
        // Sends the same body shape as the grant call, so only the path decides the action.
        BaseJSONObject params = new BaseJSONObject();
        params.put("patId", patId);
        WellebexHttp.post(context, "creditMedical/removePatientCreditAuth", params, String.class, listener);
    }
}
