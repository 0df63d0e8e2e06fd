/*
 * Immutable event carrying the id of the message whose send succeeded.
 */
package com.wellebex.onlinetreatment.a1.event;

/**
 * 一条消息已发送成功
 */
public class OnlineMsgSendSuccessEvent {
    private final String msgId;

    public OnlineMsgSendSuccessEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
