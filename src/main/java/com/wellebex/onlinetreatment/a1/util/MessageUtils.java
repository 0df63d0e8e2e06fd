/*
 * Stores a summary of the patient's latest message per conversation in a private SharedPreferences
 * file. The summary is one JSON object holding the chat and doctor details plus the save time.
 */
package com.wellebex.onlinetreatment.a1.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.core.app.Ioc;

/**
 * 患者发出的消息摘要，按会话和订单保存在本地（消息列表"我的医生"显示最后一条）
 */
public class MessageUtils {
    public static final String XML = "wellebexPatientMessageXml";

    public static void savePatientMessage(String orderId, long patId, String docPic, String docName, String content, String patName,
                                          String docSect, String classType, String sessionId, long docId, String dcbId, String consTypeName) {
        JSONObject msg = new JSONObject();
        msg.put("orderId", orderId);
        msg.put("patId", patId);
        msg.put("docPic", docPic);
        msg.put("docName", docName);
        msg.put("content", content);
        msg.put("patName", patName);
        msg.put("docSect", docSect);
        msg.put("classType", classType);
        msg.put("sessionId", sessionId);
        msg.put("docId", docId);
        msg.put("dcbId", dcbId);
        msg.put("consTypeName", consTypeName);
        // Save time in epoch milliseconds, taken when the summary is written.
        msg.put("time", System.currentTimeMillis());
        // The key is sessionId_orderId, so session s1 with order o9 gives s1_o9. Each new message
        // to the same conversation and order replaces the previous summary.
        Ioc.getIoc().getApplication().getSharedPreferences(XML, Context.MODE_PRIVATE).edit()
                .putString(sessionId + "_" + orderId, msg.toJSONString()).apply();
    }
}
