/*
 * Fetches lab or exam report details, medical record HTML and the image report address, each by
 * posting ids and enum names through WellebexHttp.
 */
package com.wellebex.netbus.a1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.report.ReportSheetDetailRes;

/**
 * 报告请求
 */
public class ReportRequestManager {

    /** 检验/检查报告单详情（含 HTML 模板） */
    public static void getReportSheetDetailRes(Context context, long hosId, long patId, long pcId, String sheetId,
                                               BridgeContants.ReportType reportType, IHttpRequestListener<ReportSheetDetailRes> listener) {
        // The three numeric ids are primitives and always sent, while sheetId is a free string.
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("patId", patId);
        params.put("pcId", pcId);
        params.put("sheetId", sheetId);
        // Enums are sent by their constant name; a null type is sent as null instead of throwing.
        params.put("reportType", reportType == null ? null : reportType.name());
        WellebexHttp.post(context, "report/getReportSheetDetailRes", params, ReportSheetDetailRes.class, listener);
    }

    /** 病历报告详情，直接返回 HTML */
    public static void getHosMedicalDetailRes(Context context, BridgeContants.ReportVisitType visitType, BridgeContants.HosMedicalType medicalType,
                                              long hosId, long patId, String accessEmrId, String accessVisitId, IHttpRequestListener<String> listener) {
        // The two access ids are forwarded as strings without any checks here.
        BaseJSONObject params = new BaseJSONObject();
        // Both enum parameters use the same null-safe name conversion.
        params.put("visitType", visitType == null ? null : visitType.name());
        params.put("medicalType", medicalType == null ? null : medicalType.name());
        params.put("hosId", hosId);
        params.put("patId", patId);
        params.put("accessEmrId", accessEmrId);
        params.put("accessVisitId", accessVisitId);
        // String.class leaves the HTML text in data as a String for the listener.
        WellebexHttp.post(context, "report/getHosMedicalDetailRes", params, String.class, listener);
    }

    /** 影像报告的网页地址 */
    public static void getReportEimgUrl(Context context, long hosId, long patId, String sheetId, IHttpRequestListener<String> listener) {
        // No card id is sent here, unlike the sheet detail call; the URL arrives as the data
        // string.
        BaseJSONObject params = new BaseJSONObject();
        params.put("hosId", hosId);
        params.put("patId", patId);
        params.put("sheetId", sheetId);
        WellebexHttp.post(context, "report/getReportEimgUrl", params, String.class, listener);
    }
}
