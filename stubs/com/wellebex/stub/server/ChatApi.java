/*
 * Stand-in server, chat area: consultation orders with their doctor, doctor IM accounts, queue counts,
 * the chat record kept before an order is accepted, prescription pictures, triage, drug pay states,
 * revisit cards and uploaded files (data in stubdata/chat.json). See StubServer.
 */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ChatApi {
    private ChatApi() {
    }

    public static void register(StubServer s) {
        s.route("userIM/getUserIMAccountRes", call -> {
            call.requireUser();
            JSONObject row = null;
            for (JSONObject r : call.data().where("imAccounts", "ownerType", call.need("type"))) {
                if (String.valueOf(r.get("ownerId")).equals(String.valueOf(call.need("id")))) {
                    row = r;
                }
            }
            if (row == null) {
                throw new StubError("IM_NO_ACCOUNT", "没有IM账号");
            }
            JSONObject out = new JSONObject();
            out.put("accid", row.get("accid"));
            out.put("token", row.get("token"));
            return out;
        });
        s.route("onlinetreat/getConsultationDetailRes", call -> detail(call, order(call, call.need("orderId"))));
        s.route("onlinetreat/getOrderChatRecordRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            List<JSONObject> rows = call.data().where("chatRecords", "consId", order.get("consId"));
            rows.sort((a, b) -> Long.compare(a.getLongValue("sendTime"), b.getLongValue("sendTime")));
            JSONObject out = new JSONObject();
            out.put("consId", order.get("consId"));
            out.put("msgList", rows);
            return out;
        });
        s.route("onlinetreat/saveChatContentRes", call -> {
            JSONArray list = (JSONArray) call.need("msgList");
            for (Object o : list) {
                JSONObject msg = (JSONObject) o;
                JSONObject order = order(call, msg.get("consId"));
                if (order.getBooleanValue("accepted")) {
                    throw new StubError("ORDER_ACCEPTED", "医生已接诊，请在聊天中发送");
                }
                call.data().table("chatRecords").add(msg);
            }
            return true;
        });
        s.route("onlinetreat/getOnlineQueueCountRes", call -> {
            JSONObject order = order(call, call.need("orderId"));
            int range = -1;
            if (order.getBooleanValue("accepted") && !finished(order)) {
                range = 0;
                for (JSONObject other : call.data().where("consultOrders", "doctorId", order.get("doctorId"))) {
                    if ("OLT".equals(other.getString("classType")) && other.getBooleanValue("accepted") && !finished(other)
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
                pic.put("consId", order.get("consId"));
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
                if (String.valueOf(order.get("consId")).equals(pic.getString("consId")) && urls.contains(pic.get("picUrl"))) {
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        });
        s.route("onlinetreat/queryLinkOfPrescription", call -> {
            JSONObject order = order(call, call.need("orderId"));
            return !call.data().where("orderPrescriptions", "consId", order.get("consId")).isEmpty()
                    || !call.data().where("prescriptionPics", "consId", order.get("consId")).isEmpty();
        });
        s.route("onlinetreat/setTreatmentFinishedRes", call -> {
            JSONObject order = order(call, call.need("consId"));
            if (finished(order)) {
                throw new StubError("ORDER_FINISHED", "订单已结束");
            }
            order.put("consStatus", "FINISH");
            order.put("finishTime", now());
            order.put("finishType", call.params.get("finishType"));
            order.put("excMsg", "本次咨询已结束");
            JSONObject out = new JSONObject();
            out.put("consId", order.get("consId"));
            out.put("consStatus", order.get("consStatus"));
            return out;
        });
        s.route("onlinetreat/createTriageOrderRes", call -> {
            JSONObject user = call.requireUser();
            JSONObject from = order(call, call.need("consId"));
            JSONObject triage = call.data().find("triages", "triageId", call.need("triageId"));
            if (triage == null || !String.valueOf(from.get("consId")).equals(triage.getString("consId"))
                    || !triage.getJSONArray("docIds").contains(((Number) call.need("docId")).intValue())) {
                throw new StubError("TRIAGE", "分诊信息不存在");
            }
            JSONObject doc = call.data().find("chatDoctors", "docId", call.need("docId"));
            JSONObject order = new JSONObject();
            order.put("consId", call.data().nextId());
            order.put("usId", user.get("usId"));
            order.put("classType", "NML");
            order.put("consType", call.need("consType"));
            order.put("consTypeName", "图文咨询");
            order.put("hosId", doc.get("hosId"));
            order.put("doctorId", doc.get("docId"));
            order.put("patId", from.get("patId"));
            order.put("createTime", now());
            order.put("consPrice", doc.get("consPrice"));
            order.put("payStatus", doc.getDoubleValue("consPrice") == 0 ? 2 : 0);
            order.put("consStatus", "WAIT");
            order.put("accepted", false);
            order.put("remainMsgCount", -1);
            call.data().table("consultOrders").add(order);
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
            JSONObject doc = call.data().find("chatDoctors", "docId", call.need("docId"));
            JSONObject out = new JSONObject();
            out.put("docBasicInfo", doc);
            return out;
        });
        s.route("onlinepurchase/getDrugPayState", call -> {
            call.requireUser();
            JSONObject state = call.data().find("drugPayStates", "pscriptId", call.need("pscriptId"));
            if (state == null) {
                throw new StubError("NO_PRESCRIPTION", "处方不存在");
            }
            return state;
        });
        s.route("revisit/getOnlineRevisitDetailRes", call -> {
            call.requireUser();
            return call.data().find("revisitCards", "docId", call.need("docId"));
        });
    }

    /** The user's consultation order with this id; refuses someone else's. */
    static JSONObject order(Call call, Object consId) throws StubError {
        JSONObject user = call.requireUser();
        JSONObject order = call.data().find("consultOrders", "consId", consId);
        if (order == null || !user.getString("usId").equals(order.getString("usId"))) {
            throw new StubError("NO_ORDER", "订单不存在");
        }
        return order;
    }

    static boolean finished(JSONObject order) {
        String status = order.getString("consStatus");
        return "FINISH".equals(status) || "EXPIRED".equals(status) || "EXC_CLOSE".equals(status);
    }

    /** The order as the chat reads it, with its doctor and patient. */
    static JSONObject detail(Call call, JSONObject order) {
        JSONObject out = new JSONObject(order);
        out.put("canNotChat", !order.getBooleanValue("accepted"));
        JSONObject doc = call.data().find("chatDoctors", "docId", order.get("doctorId"));
        if (doc != null) {
            out.put("doctorName", doc.get("docName"));
            out.put("doctorTitle", doc.get("docTitle"));
            out.put("doctorLogo", doc.get("docLogo"));
            out.put("sectionName", doc.get("sectionName"));
        }
        JSONObject pat = call.data().find("patients", "patId", order.get("patId"));
        if (pat != null) {
            out.put("patName", pat.get("patName"));
            out.put("patIdCard", pat.get("patIdCard"));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
