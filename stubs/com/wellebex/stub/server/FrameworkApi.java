/*
 * Stand-in server, framework area: intro pages, app parameters, hospital module open states and
 * personalized parameters (tables appIntroPages, appParams, hosModules, personalizedParams in
 * stubdata/framework.json).
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FrameworkApi {

    private FrameworkApi() {
    }

    public static void register(StubServer s) {
        // The hospital's page for the code, else the general one; its html is served at the url given.
        s.route("system/requestAppIntroHtmlUrl", call -> {
            Object hosId = call.params.get("hosId");
            String code = (String) call.need("code");
            JSONObject page = null;
            for (JSONObject row : call.data().where("appIntroPages", "code", code)) {
                if (row.get("hosId") == null && page == null || hosId != null && sameText(row.get("hosId"), hosId)) {
                    page = row;
                }
            }
            if (page == null) {
                throw new StubError("NO_INTRO", "没有该介绍页：" + code);
            }
            String name = "intro/" + (page.get("hosId") == null ? "" : page.get("hosId") + "/") + code;
            call.server.page(name, page.getString("html"));
            JSONObject res = new JSONObject();
            res.put("url", call.server.getBaseUrl() + "page/" + name);
            return res;
        });
        // Parameters of the module and code (and channel when given): the hospital's own, else the general ones.
        s.route("system/getAppParamsRes", call -> {
            Object hosId = call.params.get("hosId");
            Object channel = call.params.get("channel");
            List<JSONObject> own = new ArrayList<>();
            List<JSONObject> general = new ArrayList<>();
            for (JSONObject row : call.data().where("appParams", "paramCode", call.need("paramCode"))) {
                if (!sameText(row.get("module"), call.params.get("module"))
                        || channel != null && !sameText(row.get("channel"), channel)) {
                    continue;
                }
                if (row.get("hosId") == null) {
                    general.add(param(call, row));
                } else if (hosId != null && sameText(row.get("hosId"), hosId)) {
                    own.add(param(call, row));
                }
            }
            return own.isEmpty() ? general : own;
        });
        // "true" when the hospital has the module open, else "false".
        s.route("system/checkHosOpenState", call -> {
            for (JSONObject row : call.data().where("hosModules", "hosId", call.need("hosId"))) {
                if (sameText(row.get("moduleCode"), call.need("moduleCode"))) {
                    return String.valueOf(row.getBooleanValue("open"));
                }
            }
            return "false";
        });
        s.route("system/getPersonalizedParamsRes", call ->
                call.data().find("personalizedParams", "paramCode", call.need("paramCode")));
    }

    /** The row as an AppParamsRes; "${server}" in a value stands for this server's address. */
    private static JSONObject param(Call call, JSONObject row) {
        JSONObject res = new JSONObject();
        res.put("value", row.getString("value").replace("${server}", call.server.getBaseUrl()));
        return res;
    }

    private static boolean sameText(Object a, Object b) {
        return Objects.equals(String.valueOf(a), String.valueOf(b));
    }
}
