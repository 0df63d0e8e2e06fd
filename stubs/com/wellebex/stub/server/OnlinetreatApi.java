/*
 * Stand-in server: the doctor-list filter's endpoints (hospitals, projects, consultation departments), on
 * the tables hospitals (framework.json), yunSects, consSectParents and consSects (onlinetreat.json).
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class OnlinetreatApi {
    private OnlinetreatApi() {
    }

    public static void register(StubServer s) {
        s.route("onlinetreat/getOnlineYunSectlistRes", call -> page(call, call.data().table("yunSects")));
        s.route("hos/getHosListRes", call -> {
            String name = call.params.getString("hosName");
            Long sectionId = call.params.getLong("sectionId");
            Long hosDistId = call.params.getLong("hosDistId");
            JSONObject sect = sectionId == null ? null : call.data().find("yunSects", "yunSectId", sectionId);
            List<Object> out = new ArrayList<>();
            for (Object o : call.data().table("hospitals")) {
                JSONObject hos = (JSONObject) o;
                if ((name == null || hos.getString("hosName").contains(name))
                        && (sectionId == null || (sect != null && sect.getJSONArray("hosIds").contains(hos.getInteger("hosId"))))
                        && (hosDistId == null || hosDistId.equals(hos.getLong("hosDistId")))) {
                    out.add(hospital(hos));
                }
            }
            return page(call, out);
        });
        s.route("doctorVersion/getHosListRes", call -> {
            Set<String> consultHosIds = new LinkedHashSet<>();
            for (Object o : call.data().table("consSects")) {
                consultHosIds.add(((JSONObject) o).getString("hosId"));
            }
            List<Object> out = new ArrayList<>();
            for (Object o : call.data().table("hospitals")) {
                JSONObject hos = (JSONObject) o;
                if (consultHosIds.contains(hos.getString("hosId"))) {
                    out.add(hospital(hos));
                }
            }
            return page(call, out);
        });
        s.route("doctorVersion/requestConsSect", call -> {
            // 一级科室各带其二级科室，二级科室前加一项“不限”（ID -1）
            JSONArray parents = new JSONArray();
            for (Object o : call.data().table("consSectParents")) {
                JSONObject parent = (JSONObject) o;
                JSONArray sections = new JSONArray();
                JSONObject unlimited = new JSONObject();
                unlimited.put("conSectId", -1);
                unlimited.put("name", "不限");
                sections.add(unlimited);
                for (JSONObject sect : call.data().where("consSects", "fconSectId", parent.get("fconSectId"))) {
                    JSONObject child = new JSONObject();
                    child.put("conSectId", sect.get("conSectId"));
                    child.put("name", sect.get("name"));
                    sections.add(child);
                }
                JSONObject row = new JSONObject();
                row.put("fconSectId", parent.get("fconSectId"));
                row.put("fname", parent.get("fname"));
                row.put("sections", sections);
                parents.add(row);
            }
            return parents;
        });
    }

    private static JSONObject hospital(JSONObject hos) {
        JSONObject row = new JSONObject();
        row.put("hosId", hos.get("hosId"));
        row.put("name", hos.get("hosName"));
        row.put("logo", hos.get("hosLogo"));
        return row;
    }

    /** The page pageNo (from 1) of pageSize rows, as {list, total}. */
    private static JSONObject page(Call call, List<Object> rows) {
        int pageNo = Math.max(1, call.params.getIntValue("pageNo"));
        int pageSize = call.params.containsKey("pageSize") ? call.params.getIntValue("pageSize") : rows.size();
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        JSONObject page = new JSONObject();
        page.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        page.put("total", rows.size());
        return page;
    }
}
