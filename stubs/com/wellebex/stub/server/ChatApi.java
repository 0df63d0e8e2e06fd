/*
 * Stand-in server, chat area: the consultation orders (rows of table "orders", which the order center lists, or
 * of "consultOrders", each with a "content" holding the consultation state), their doctors (table "doctors", with the doctors' IM accounts), queue counts, the
 * chat record kept before an order is accepted, prescription pictures, triage, revisit cards and
 * uploaded files. Data: stubs/stubdata/chat.json. See StubServer.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ChatApi {
    private ChatApi() {
    }

    public static void register(StubServer s) {
        // The IM service knows the accounts the hospital created for the chat's doctors.
        for (Object o : s.data().table("doctors")) {
            JSONObject doc = (JSONObject) o;
            if (doc.getString("imAccount") != null) {
                MultimediaIMForNimController.registerAccount(doc.getString("imAccount"), doc.getString("imToken"));
            }
        }
        s.route("onlinetreat/getConsultationDetailRes", call -> detail(call, order(call, call.need("orderId"))));
        s.route("onlinetreat/getOrderChatRecordRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            List<JSONObject> rows = call.data().where("chatRecords", "consId", order.get("bizId"));
            rows.sort((a, b) -> Long.compare(a.getLongValue("sendTime"), b.getLongValue("sendTime")));
            JSONObject out = new JSONObject();
            out.put("consId", order.get("bizId"));
            out.put("msgList", rows);
            return out;
        });
        s.route("onlinetreat/saveChatContentRes", call -> {
            for (Object o : (JSONArray) call.need("msgList")) {
                JSONObject msg = (JSONObject) o;
                if (state(order(call, msg.get("consId"))).getBooleanValue("accepted")) {
                    throw new StubError("ORDER_ACCEPTED", "医生已接诊，请在聊天中发送");
                }
                call.data().table("chatRecords").add(msg);
            }
            return true;
        });
        s.route("onlinetreat/getOnlineQueueCountRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            int range = -1;
            if (waiting(order)) {
                range = 0;
                List<JSONObject> others = call.data().where("orders", "docId", order.get("docId"));
                others.addAll(call.data().where("consultOrders", "docId", order.get("docId")));
                for (JSONObject other : others) {
                    if (state(other) != null && "OLT".equals(state(other).getString("consType")) && waiting(other)
                            && other.getString("createTime").compareTo(order.getString("createTime")) < 0) {
                        range++;
                    }
                }
            }
            JSONObject out = new JSONObject();
            out.put("rangeCount", range);
            return out;
        });
        s.route("onlinetreat/subPrescriptionPicRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            for (Object url : (JSONArray) call.need("urls")) {
                JSONObject pic = new JSONObject();
                pic.put("consId", order.get("bizId"));
                pic.put("picUrl", url);
                call.data().table("prescriptionPics").add(pic);
            }
            return true;
        });
        s.route("onlinetreat/deletePrescriptionPicRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            JSONArray urls = (JSONArray) call.need("urls");
            boolean removed = false;
            for (Iterator<Object> it = call.data().table("prescriptionPics").iterator(); it.hasNext(); ) {
                JSONObject pic = (JSONObject) it.next();
                if (order.getString("bizId").equals(pic.getString("consId")) && urls.contains(pic.get("picUrl"))) {
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        });
        s.route("onlinetreat/queryLinkOfPrescription", call -> {
            JSONObject order = order(call, call.need("orderId"));
            JSONArray pscriptIds = state(order).getJSONArray("pscriptIds");
            return (pscriptIds != null && !pscriptIds.isEmpty())
                    || !call.data().where("prescriptionPics", "consId", order.get("bizId")).isEmpty();
        });
        s.route("onlinetreat/setTreatmentFinishedRes", call -> {
            JSONObject order = order(call, call.need("consId"));
            JSONObject state = state(order);
            if (finished(order)) {
                throw new StubError("ORDER_FINISHED", "订单已结束");
            }
            state.put("consStatus", "FINISH");
            state.put("regStatus", 9);
            state.put("finishTime", now());
            state.put("finishType", call.params.get("finishType"));
            state.put("excMsg", "本次咨询已结束");
            order.put("orderStatus", "DONE");
            // The server tells the patient's and the doctor's IM accounts that the consultation ended.
            JSONObject doc = call.data().find("doctors", "docId", order.get("docId"));
            String docAccount = doc == null ? null : doc.getString("imAccount"), patAccount = call.requireUser().getString("imAccount");
            ending(order, docAccount, patAccount);
            ending(order, patAccount, docAccount);
            JSONObject out = new JSONObject();
            out.put("consId", order.get("bizId"));
            out.put("consStatus", state.get("consStatus"));
            return out;
        });
        s.route("onlinetreat/createTriageOrderRes", call -> {
            JSONObject user = call.requireUser();
            JSONObject from = order(call, call.need("consId"));
            JSONObject triage = call.data().find("triages", "triageId", call.need("triageId"));
            if (triage == null || !from.getString("bizId").equals(triage.getString("consId"))
                    || !triage.getJSONArray("docIds").contains(((Number) call.need("docId")).intValue())) {
                throw new StubError("TRIAGE", "分诊信息不存在");
            }
            JSONObject doc = call.data().find("doctors", "docId", call.need("docId"));
            JSONObject order = new JSONObject();
            for (String k : new String[]{"hosId", "hosName", "patId", "patName"}) {
                order.put(k, from.get(k));
            }
            order.put("bizId", call.data().nextId());
            order.put("usId", user.get("usId"));
            order.put("bizType", "OLT");
            order.put("bizName", "图文问诊");
            order.put("docId", doc.get("docId"));
            order.put("docName", doc.get("name"));
            order.put("mediLevelName", doc.get("mediLevelName"));
            order.put("deptName", doc.get("sectName"));
            order.put("orderFee", doc.get("consPrice"));
            order.put("orderStatus", "NEW");
            order.put("createTime", now());
            JSONObject state = new JSONObject();
            state.put("classType", "NML");
            state.put("consType", call.need("consType"));
            state.put("consTypeName", "图文咨询");
            state.put("payStatus", 1);
            state.put("regStatus", 1);
            state.put("oltStatus", 0);
            state.put("consStatus", "NEW");
            state.put("accepted", false);
            state.put("remainMsgCount", -1);
            order.put("content", state);
            call.data().table("orders").add(order);
            return detail(call, order);
        });
        s.route("onlinetreat/createPayOrderRes", call -> {
            JSONObject order = order(call, call.need("consId"));
            if (order.getDoubleValue("orderFee") != 0) {
                throw new StubError("NOT_FREE", "该订单需要支付");
            }
            state(order).put("payStatus", 2);
            return detail(call, order);
        });
        s.route("onlinetreat/uploadFile", call -> {
            call.requireUser();
            byte[] bytes = Base64.getDecoder().decode((String) call.need("content"));
            JSONObject file = new JSONObject();
            file.put("fileId", call.data().nextId());
            file.put("name", call.params.get("name"));
            file.put("size", bytes.length);
            file.put("content", call.params.get("content"));
            file.put("url", call.server.getBaseUrl() + "files/" + file.get("fileId") + "/" + file.get("name"));
            call.data().table("uploadedFiles").add(file);
            return file.get("url");
        });
        s.route("doc/getNewDocDetailsRes", call -> {
            JSONObject doc = call.data().find("doctors", "docId", call.need("docId"));
            if (doc == null) {
                return null;
            }
            JSONObject out = new JSONObject();
            out.put("docBasicInfo", doc);
            return out;
        });
        s.route("revisit/getOnlineRevisitDetailRes", call -> {
            call.requireUser();
            return call.data().find("revisitCards", "docId", call.need("docId"));
        });
    }

    /** The user's consultation order with this id; refuses someone else's. */
    static JSONObject order(Call call, Object bizId) throws StubError {
        JSONObject user = call.requireUser();
        JSONObject order = call.data().find("orders", "bizId", bizId);
        if (order == null) {
            order = call.data().find("consultOrders", "bizId", bizId);
        }
        if (order == null || !user.getString("usId").equals(order.getString("usId")) || order.getJSONObject("content") == null) {
            throw new StubError("NO_ORDER", "订单不存在");
        }
        return order;
    }

    /** The consultation state of an order. */
    static JSONObject state(JSONObject order) {
        return order.getJSONObject("content");
    }

    static boolean finished(JSONObject order) {
        String status = state(order).getString("consStatus");
        return "FINISH".equals(status) || "EXPIRED".equals(status) || "EXC_CLOSE".equals(status);
    }

    /** An accepted treatment that has not ended waits in its doctor's queue. */
    static boolean waiting(JSONObject order) {
        return state(order).getBooleanValue("accepted") && !finished(order);
    }

    /** The order as the chat reads it, with its doctor and patient. */
    static JSONObject detail(Call call, JSONObject order) {
        JSONObject out = new JSONObject(state(order));
        out.put("consId", order.get("bizId"));
        out.put("consPrice", order.get("orderFee"));
        out.put("canNotChat", !out.getBooleanValue("accepted"));
        out.put("regState", out.get("regStatus"));
        out.put("commentState", order.get("cmtFlag"));
        out.put("createTime", order.get("createTime"));
        out.put("hosId", order.get("hosId"));
        out.put("doctorId", order.get("docId"));
        out.put("doctorName", order.get("docName"));
        out.put("doctorTitle", order.get("mediLevelName"));
        out.put("doctorLogo", order.get("headPhoto"));
        out.put("sectionName", order.get("deptName"));
        out.put("patId", order.get("patId"));
        out.put("patName", order.get("patName"));
        JSONObject pat = call.data().find("patients", "patId", order.get("patId"));
        if (pat != null) {
            out.put("patIdCard", pat.get("patIdCard"));
        }
        return out;
    }

    /** Sends the order's ending (its excMsg and cmtFlag) over IM from one account to the other. */
    static void ending(JSONObject order, String from, String to) {
        ConsulationEndingMessageEntity end = new ConsulationEndingMessageEntity();
        end.setExcMsg(state(order).getString("excMsg"));
        end.setCmtFlag(order.getInteger("cmtFlag"));
        MultimediaIMForNimController.sendAs(from, end, new IMUserInfoEntity(state(order).getString("classType"), order.getString("bizId"),
                MultimediaChatTypeEnum.SINGLE, to, order.getString("patName"), order.getLongValue("patId"), null, null, state(order).getString("dcbId")));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
