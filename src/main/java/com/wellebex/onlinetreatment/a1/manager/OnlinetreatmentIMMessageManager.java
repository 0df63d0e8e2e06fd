/*
 * Decides whether an incoming message belongs to the open chat, and looks up a message's stored
 * state through the local message cache.
 */
package com.wellebex.onlinetreatment.a1.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 聊天消息的归属判断与本地状态查询
 */
public class OnlinetreatmentIMMessageManager {

    /**
     * 消息是否属于当前聊天：聊天已知会话（对方账号）时会话须相同；消息带了订单号、类别或就诊人时，也须与当前聊天一致
     */
    public static boolean isCurrentMessage(String classType, long patId, String sessionId, String orderId,
                                           String msgClassType, long msgPatId, String msgSessionId, String msgOrderId) {
        // A null chat session skips this test; otherwise the sessions must match exactly.
        if (sessionId != null && !sessionId.equals(msgSessionId)) {
            return false;
        }
        if (!TextUtils.isEmpty(msgOrderId) && !msgOrderId.equals(orderId)) {
            return false;
        }
        // Class types are compared ignoring case, and an empty message class type skips the test.
        if (!TextUtils.isEmpty(msgClassType) && !msgClassType.equalsIgnoreCase(classType)) {
            return false;
        }
        // A patient id of 0 or less on either side counts as unknown and passes. Example: chat
        // patId 5 with message patId 0 passes, and with 7 it fails.
        return msgPatId <= 0 || patId <= 0 || msgPatId == patId;
    }

    public static boolean isMessageExsit(String msgId) {
        return OnlinetreatIMLocalMessageCacheManager.read(msgId) != null;
    }

    public static boolean isMessageRead(String msgId) {
        JSONObject json = OnlinetreatIMLocalMessageCacheManager.read(msgId);
        // A missing entry and a missing read key both give false.
        return json != null && json.getBooleanValue("read");
    }
}
