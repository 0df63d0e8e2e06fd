/*
 * Stand-in server, order center area: the user's orders of every type (registrations from table
 * "registrations", the other types from table "orders"), filtered by type and paged, and the quick
 * actions on them (pay detail, cancel, delete, stop-clinic notice, held number, comment), each
 * changing the stored record. Data: stubs/stubdata/ordercenter.json.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class OrderCenterApi {
    /** Button names; the app's wellebex_quick_entrance holds the same texts in this order. */
    static final String TOPAY = "去支付", CANCEL_REG = "取消预约", HOS_COMMENT = "就诊评价", DOC_COMMENT = "评价医生",
            DELETE = "删除订单", CLOSE_NOTICE = "停诊通知", CANCEL_ARO = "取消代挂号", NO_SOURCE = "暂无号源";

    /** Registration states: regStatus, payStatus, olPayFlag; expiredStatus -1 once the visit time has passed. */
    static final int RESERVED = 1, BACK_NUMBER = 2, NOT_PAY = 0, PAID = 2, REFUNDED = 3, ONLINE = 1, EXPIRED = -1;

    private OrderCenterApi() {
    }

    public static void register(StubServer s) {
        s.route("userOrderCenter/getOrderCenterList", OrderCenterApi::orderList);
        s.route("reg/getRegDetailRes", call -> registration(call, call.need("regId")));
        s.route("reg/getRegCancelRes", OrderCenterApi::cancelRegistration);
        s.route("orderDelete/getOrderDeleteRes", OrderCenterApi::deleteOrder);
        s.route("doc/setRegistrableNoticeState", OrderCenterApi::noticeState);
        s.route("regHold/getRegCancleOrderDetail", OrderCenterApi::cancelHeldNumber);
        s.route("comment/submitComment", OrderCenterApi::submitComment);
    }

    /** One page of the user's orders of a type: searchType ALL, a bizType or a group, newest first. */
    static Object orderList(Call call) throws StubError {
        String usId = call.requireUser().getString("usId");
        String type = call.params.getString("searchType");
        List<String> types = "DRUG".equals(type) ? Arrays.asList("DRUG", "COMMODITY")
                : "CONSULT".equals(type) ? Arrays.asList("TRIAGE_CONSULT", "GREAT_PAT", "MEDICINE")
                : type == null || "ALL".equals(type) ? null : Arrays.asList(type);
        Long hosId = call.params.getLong("hosId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject reg : call.data().where("registrations", "usId", usId)) {
            all.add(regOrder(reg));
        }
        for (JSONObject row : call.data().where("orders", "usId", usId)) {
            all.add(order(row));
        }
        all.removeIf(o -> Boolean.TRUE.equals(o.remove("deleted")) || (types != null && !types.contains(o.getString("bizType")))
                || (hosId != null && !hosId.equals(o.getLong("hosId"))));
        all.sort(Comparator.comparing((JSONObject o) -> Objects.toString(o.getString("createTime"), "")).reversed());
        int size = Math.max(1, call.params.getIntValue("numPerPage"));
        int from = Math.max(0, call.params.getIntValue("pageOff") - 1) * size;
        JSONObject page = new JSONObject();
        page.put("total", all.size());
        page.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        return page;
    }

    /** A registration as an order of type REG; its state goes into content and decides the buttons. */
    static JSONObject regOrder(JSONObject reg) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"hosId", "hosName", "deptName", "docId", "docName", "mediLevelName", "headPhoto",
                "patId", "patName", "createTime", "payTime", "deleted"}) {
            o.put(k, reg.get(k));
        }
        o.put("bizId", reg.get("regId"));
        o.put("bizType", "REG");
        o.put("bizName", "挂号");
        o.put("orderFee", reg.get("cost"));
        o.put("orderStatus", reg.getString("regStatus"));
        JSONObject content = new JSONObject();
        for (String k : new String[]{"expiredStatus", "regStatus", "payStatus", "olPayFlag", "payCountDown", "expectDate",
                "dayType", "expectStime", "expectEtime", "takeIndex"}) {
            content.put(k, reg.get(k));
        }
        o.put("content", content.toJSONString());
        boolean toPay = reg.getIntValue("payStatus") == NOT_PAY && reg.getIntValue("olPayFlag") == ONLINE;
        if (reg.getBooleanValue("stopNotice")) {
            o.put("buttons", buttons("CLOSE_NOTICE", CLOSE_NOTICE));
        } else if (reg.getIntValue("regStatus") != RESERVED || (toPay && reg.getIntValue("payCountDown") <= 0)) {
            o.put("buttons", buttons("DELETE", DELETE));
        } else if (toPay) {
            o.put("buttons", buttons("TOPAY", TOPAY, "CANCEL_REG", CANCEL_REG));
        } else if (reg.getIntValue("expiredStatus") == EXPIRED) {
            o.put("buttons", reg.getIntValue("cmtFlag") == 0 ? buttons("HOS_COMMENT", HOS_COMMENT, "DOC_COMMENT", DOC_COMMENT)
                    : buttons("HOS_COMMENT", HOS_COMMENT));
        } else if (cancellable(reg)) {
            o.put("buttons", buttons("CANCEL_REG", CANCEL_REG));
        }
        return o;
    }

    /** An order of another type; its buttons follow its type and state. */
    static JSONObject order(JSONObject row) {
        JSONObject o = (JSONObject) row.clone();
        JSONObject content = row.getJSONObject("content");
        o.put("content", content == null ? null : content.toJSONString());
        String type = row.getString("bizType");
        String status = row.getString("orderStatus");
        boolean done = "DONE".equals(status);
        if ("PAYMENT".equals(type) || "DRUG".equals(type) || "COMMODITY".equals(type) || "REVISIT_CARD".equals(type)) {
            o.put("buttons", "UNPAID".equals(status) ? buttons("TOPAY", TOPAY) : done ? buttons("DELETE", DELETE) : null);
        } else if ("AGENT_REG".equals(type)) {
            o.put("buttons", "0".equals(status) ? buttons("CANCEL_ARO", CANCEL_ARO) : "2".equals(status) ? buttons("DELETE", DELETE) : null);
        } else if ("REG_NOTIFY".equals(type)) {
            o.put("buttons", "2".equals(status) ? buttons("DELETE", DELETE) : buttons("NO_SOURCE", NO_SOURCE));
        } else if (done) {
            o.put("buttons", row.getIntValue("cmtFlag") == 0 ? buttons("DOC_COMMENT", DOC_COMMENT, "DELETE", DELETE)
                    : buttons("DELETE", DELETE));
        }
        return o;
    }

    static JSONArray buttons(String... codeNames) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < codeNames.length; i += 2) {
            JSONObject b = new JSONObject();
            b.put("code", codeNames[i]);
            b.put("name", codeNames[i + 1]);
            list.add(b);
        }
        return list;
    }

    /** The user's registration regId, or a refusal. */
    static JSONObject registration(Call call, Object regId) throws StubError {
        String usId = call.requireUser().getString("usId");
        for (JSONObject reg : call.data().where("registrations", "regId", regId)) {
            if (usId.equals(reg.getString("usId")) && !reg.getBooleanValue("deleted")) {
                return reg;
            }
        }
        throw new StubError("NOT_FOUND", "挂号记录不存在");
    }

    /** The user's order of a type (null: any type), or a refusal. */
    static JSONObject userOrder(Call call, String bizType, Object bizId) throws StubError {
        String usId = call.requireUser().getString("usId");
        for (JSONObject row : call.data().where("orders", "bizId", bizId)) {
            if (usId.equals(row.getString("usId")) && (bizType == null || bizType.equals(row.getString("bizType")))) {
                return row;
            }
        }
        throw new StubError("NOT_FOUND", "订单不存在");
    }

    /** Cancels a reserved registration of the patient; a paid one is refunded. */
    static Object cancelRegistration(Call call) throws StubError {
        JSONObject reg = registration(call, call.need("regId"));
        if (!reg.getString("patId").equals(String.valueOf(call.need("patId")))) {
            throw new StubError("PARAM", "就诊人不符");
        }
        if (reg.getIntValue("regStatus") != RESERVED || reg.getIntValue("expiredStatus") == EXPIRED
                || !(cancellable(reg) || reg.getIntValue("payStatus") == NOT_PAY)) {
            throw new StubError("REG_STATUS", "该挂号不能取消");
        }
        reg.put("regStatus", BACK_NUMBER);
        reg.put("payCountDown", 0);
        if (reg.getIntValue("payStatus") == PAID) {
            reg.put("payStatus", REFUNDED);
        }
        return "取消成功";
    }

    /** A reserved registration can be given back when paid or paid at the hospital. */
    static boolean cancellable(JSONObject reg) {
        return reg.getIntValue("payStatus") == PAID || reg.getIntValue("olPayFlag") != ONLINE;
    }

    /** Deletes an order that offers deletion. */
    static Object deleteOrder(Call call) throws StubError {
        String bizType = String.valueOf(call.need("bizType"));
        JSONObject row = "REG".equals(bizType) ? registration(call, call.need("bizId")) : userOrder(call, bizType, call.need("bizId"));
        JSONObject shown = "REG".equals(bizType) ? regOrder(row) : order(row);
        if (!String.valueOf(shown.get("buttons")).contains("\"DELETE\"")) {
            throw new StubError("ORDER_STATUS", "该订单不能删除");
        }
        row.put("deleted", true);
        return true;
    }

    /** Sets the stop-clinic notice state of a registration (false: the user has seen it). */
    static Object noticeState(Call call) throws StubError {
        JSONObject reg = registration(call, call.need("usdId"));
        reg.put("stopNotice", call.params.getBooleanValue("state"));
        return new JSONObject();
    }

    /** Cancels a held number (agent registration still waiting). */
    static Object cancelHeldNumber(Call call) throws StubError {
        JSONObject row = userOrder(call, "AGENT_REG", call.need("aroId"));
        if (!"0".equals(row.getString("orderStatus"))) {
            throw new StubError("ORDER_STATUS", "该代挂号不能取消");
        }
        row.put("orderStatus", "2");
        row.put("orderStatusName", "已取消");
        return new JSONObject();
    }

    /** Stores a comment on a registration or consultation and marks it commented. */
    static Object submitComment(Call call) throws StubError {
        Object bizId = call.need("bizId");
        String type = String.valueOf(call.need("commentType"));
        JSONObject target = "REGISTER".equals(type) ? registration(call, bizId) : userOrder(call, null, bizId);
        if (target.getIntValue("cmtFlag") != 0) {
            throw new StubError("COMMENTED", "已评价");
        }
        target.put("cmtFlag", 1);
        JSONObject comment = new JSONObject();
        comment.put("cmtId", call.data().nextId());
        comment.put("usId", call.usId());
        comment.putAll(call.params);
        call.data().table("comments").add(comment);
        return "评价成功";
    }
}
