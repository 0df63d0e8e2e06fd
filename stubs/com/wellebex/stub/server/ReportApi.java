/*
 * Stand-in server, report area: report sheets and medical records as HTML, the image-report address,
 * herbs dispatch options of unpaid self-pay orders, credit-care authorization of a patient, and the
 * user's offline messages (each handed out once, then marked fetched). Data: stubs/stubdata/report.json.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ReportApi {
    private ReportApi() {
    }

    public static void register(StubServer s) {
        s.route("report/getReportSheetDetailRes", call -> {
            JSONObject sheet = sheet(call);
            if (!String.valueOf(sheet.get("reportType")).equals(call.params.getString("reportType"))) {
                throw new StubError("NOT_FOUND", "报告不存在");
            }
            JSONObject res = new JSONObject();
            res.put("htmlTemplate", sheet.get("htmlTemplate"));
            return res;
        });
        s.route("report/getHosMedicalDetailRes", call -> {
            JSONObject patient = patient(call);
            reportOpen(call);
            for (JSONObject row : call.data().where("hosMedicals", "patId", patient.get("patId"))) {
                if (same(row, call, "hosId") && same(row, call, "accessEmrId") && same(row, call, "accessVisitId")
                        && (call.params.get("medicalType") == null || same(row, call, "medicalType"))) {
                    return row.getString("html");
                }
            }
            throw new StubError("NOT_FOUND", "病历不存在");
        });
        s.route("report/getReportEimgUrl", call -> {
            String url = sheet(call).getString("eimgUrl");
            if (url == null || url.isEmpty()) {
                throw new StubError("NO_EIMG", "该报告没有影像");
            }
            return url;
        });
        s.route("selfpay/refreshDispatchOptions", ReportApi::refreshDispatchOptions);
        s.route("creditMedical/creditMedicalPatientAuth", call -> creditAuth(call, true));
        s.route("creditMedical/removePatientCreditAuth", call -> creditAuth(call, false));
        s.route("message/getMessageList", call -> {
            String usId = call.requireUser().getString("usId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : call.data().where("messages", "usId", usId)) {
                if (!row.getBooleanValue("fetched")) {
                    row.put("fetched", true);
                    out.add(row);
                }
            }
            return out;
        });
    }

    private static boolean same(JSONObject row, Call call, String key) {
        return String.valueOf(row.get(key)).equals(String.valueOf(call.params.get(key)));
    }

    /** The user's own patient named by patId. */
    private static JSONObject patient(Call call) throws StubError {
        String usId = call.requireUser().getString("usId");
        JSONObject patient = call.data().find("patients", "patId", call.need("patId"));
        if (patient == null || !usId.equals(patient.getString("usId"))) {
            throw new StubError("NO_PATIENT", "就诊人不存在");
        }
        return patient;
    }

    /** A hospital whose report module is not open answers "function building". */
    private static void reportOpen(Call call) throws StubError {
        for (JSONObject row : call.data().where("hosModules", "hosId", call.need("hosId"))) {
            if ("REPORT".equals(row.getString("moduleCode")) && row.getBooleanValue("open")) {
                return;
            }
        }
        throw new StubError("FUNCTION_BUILDING", "该医院报告查询功能建设中");
    }

    private static JSONObject sheet(Call call) throws StubError {
        JSONObject patient = patient(call);
        reportOpen(call);
        JSONObject sheet = call.data().find("reportSheets", "sheetId", call.need("sheetId"));
        if (sheet == null || !same(sheet, call, "hosId") || !String.valueOf(sheet.get("patId")).equals(patient.getString("patId"))) {
            throw new StubError("NOT_FOUND", "报告不存在");
        }
        return sheet;
    }

    /** Stores each unpaid order's dispatch choice and recomputes its total; answers the changed orders. */
    private static Object refreshDispatchOptions(Call call) throws StubError {
        patient(call);
        JSONArray fees = call.params.getJSONArray("fees");
        if (fees == null || fees.isEmpty()) {
            throw new StubError("PARAM", "missing fees");
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < fees.size(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            JSONObject row = call.data().find("unpaidFees", "costId", fee.get("costId"));
            if (row == null || !same(row, call, "patId") || !same(row, call, "hosId") || row.getBooleanValue("paid")) {
                throw new StubError("NO_ORDER", "缴费单不存在或已缴费");
            }
            Integer catchType = fee.getInteger("catchType");
            if (catchType == null) {
                if ("DY".equals(row.getString("dispatch"))) {
                    throw new StubError("DISPATCH_REQUIRED", "该处方须寄送");
                }
                row.put("dispatch", "N");
            } else {
                Integer dispatchType = fee.getInteger("dispatchType");
                String address = fee.getString("dispatchAddress");
                if ((catchType != 1 && catchType != 2) || dispatchType == null || (dispatchType != 1 && dispatchType != 2)
                        || (catchType == 2 && (address == null || address.isEmpty()))) {
                    throw new StubError("PARAM", "寄送信息不完整");
                }
                if (!"DY".equals(row.getString("dispatch"))) {
                    row.put("dispatch", "Y");
                }
                row.put("catchType", catchType);
                row.put("dispatchType", dispatchType);
                row.put("dispatchAddress", catchType == 2 ? address : null);
                row.put("catchPName", fee.getString("catchPName"));
                row.put("catchPhone", fee.getString("catchPhone"));
            }
            double total = row.getDoubleValue("baseCost");
            if (!"N".equals(row.getString("dispatch")) && row.getIntValue("catchType") == 2) {
                total += row.getDoubleValue("dispatchPrice");
            }
            row.put("totalCost", total);
            out.add(row);
        }
        return out;
    }

    private static Object creditAuth(Call call, boolean auth) throws StubError {
        JSONObject patient = patient(call);
        if (patient.getBooleanValue("creditAuth") == auth) {
            throw new StubError("CREDIT_STATE", auth ? "该就诊人已授权信用就医" : "该就诊人未授权信用就医");
        }
        patient.put("creditAuth", auth);
        return String.valueOf(auth);
    }
}
