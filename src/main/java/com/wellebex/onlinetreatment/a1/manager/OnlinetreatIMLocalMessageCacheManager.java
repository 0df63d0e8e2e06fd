/*
 * Keeps a local copy of chat messages in a private SharedPreferences file, one JSON string per
 * message keyed by its msgId. read is the lookup the message manager uses for existence and
 * read-state checks.
 */
package com.wellebex.onlinetreatment.a1.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 聊天消息的本地缓存（按 msgId 保存，如语音的已读状态）
 */
public class OnlinetreatIMLocalMessageCacheManager {
    static final String XML = "wellebexIMLocalMessageXml";

    static SharedPreferences prefs() {
        return Ioc.getIoc().getApplication().getSharedPreferences(XML, Context.MODE_PRIVATE);
    }

    /**
     * 保存或更新一条消息；没有 msgId 的消息不保存
     */
    public static void saveOrUpdataIMMessageInLocal(Object message) {
        if (message instanceof BaseCustomMessageEntity && ((BaseCustomMessageEntity) message).getMsgId() != null) {
            JSONObject json = (JSONObject) JSON.toJSON(message);
            // Records the concrete class name next to the fields, so the stored JSON says which
            // entity type it came from.
            json.put("entityClass", message.getClass().getName());
            // A later save with the same msgId replaces the earlier entry; apply writes in the
            // background.
            prefs().edit().putString(((BaseCustomMessageEntity) message).getMsgId(), json.toJSONString()).apply();
        }
    }

    static JSONObject read(String msgId) {
        // A null msgId and a missing entry both give null.
        String json = msgId == null ? null : prefs().getString(msgId, null);
        return json == null ? null : JSON.parseObject(json);
    }
}
