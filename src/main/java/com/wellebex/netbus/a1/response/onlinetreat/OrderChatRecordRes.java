/*
 * Pairs a consultation id with its message list; because this is Serializable, the ChatMsgRes
 * entries in a non-empty list must also be serializable for the whole object to serialize.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.io.Serializable;
import java.util.List;

/**
 * 订单接诊前的聊天记录
 */
public class OrderChatRecordRes implements Serializable {
    private Long consId;
    private List<ChatMsgRes> msgList;

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }

    public List<ChatMsgRes> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<ChatMsgRes> msgList) {
        this.msgList = msgList;
    }

}
