package com.wellebex.multimedia.entity.im.base;

import com.wellebex.multimedia.contants.MessageSourceType;
import java.io.Serializable;

/**
 * IM 消息的基类
 */
public class BaseCustomMessageEntity implements Serializable {
    private String msgId;
    private String sessionId;
    private String classType;
    private long patId;
    private String patName;
    private String orderId;
    private String dcbId;
    private long time;
    private MessageSourceType messageSourceType;
    private Integer deprecated;
    private boolean isSend;
    private int event;
    private String revokeId;
    private int chatType;
    private String content;

    /**
     * 同一条消息（msgId 相同）只算一次；没有 msgId 的本地条目各自不同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return msgId != null && o instanceof BaseCustomMessageEntity && msgId.equals(((BaseCustomMessageEntity) o).msgId);
    }

    @Override
    public int hashCode() {
        return msgId == null ? System.identityHashCode(this) : msgId.hashCode();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDcbId() {
        return dcbId;
    }

    public void setDcbId(String dcbId) {
        this.dcbId = dcbId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MessageSourceType getMessageSourceType() {
        return messageSourceType;
    }

    public void setMessageSourceType(MessageSourceType messageSourceType) {
        this.messageSourceType = messageSourceType;
    }

    public Integer getDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Integer deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
