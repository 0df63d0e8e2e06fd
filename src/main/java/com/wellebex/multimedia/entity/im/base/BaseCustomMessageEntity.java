/*
 * Defines the shared base of every chat message entity. It holds identity, session, time, patient,
 * order and display fields. Subclasses override getContent to show their own field, and the base
 * version returns whatever setContent stored. Equality and hashing depend only on msgId, so
 * entities from different subclasses with the same id count as the same message in sets and maps.
 */
package com.wellebex.multimedia.entity.im.base;

import com.wellebex.multimedia.contants.MessageSourceType;

/**
 * 所有IM消息实体的基类：消息id、会话（对方账号）、时间、所属订单与就诊人
 */
public class BaseCustomMessageEntity {
    private String msgId;
    private String sessionId;
    /**
     * A primitive long, so it reads 0 when never set. The unit is not fixed here.
     */
    private long time;
    private String revokeId;
    /**
     * A primitive, so it reads 0 rather than null when no patient is set.
     */
    private long patId;
    private String patName;
    private String classType;
    private String orderId;
    private String dcbId;
    /**
     * 0 单聊，1 群聊
     */
    private int chatType;
    /**
     * Read directly only by subclasses that do not override getContent. Many subclasses return
     * their own field instead.
     */
    private String content;
    private MessageSourceType messageSourceType;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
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

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Returns the raw stored text. Subclasses that override this ignore any value set through
     * setContent.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageSourceType getMessageSourceType() {
        return messageSourceType;
    }

    public void setMessageSourceType(MessageSourceType messageSourceType) {
        this.messageSourceType = messageSourceType;
    }

    /**
     * 撤回等标记（21 及以上不显示）
     */
    private Integer deprecated;
    private boolean isSend;
    /**
     * 自定义消息的事件号
     */
    private int event;

    public Integer getDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Integer deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * Named setIsSend, not setSend, so tools that pair setters with the isSend getter by name may
     * not match the two.
     */
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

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

    /**
     * Agrees with equals: a null msgId falls back to the identity hash, and any other msgId uses
     * the string's hash. msgId must be set before the entity goes into a hash-based collection and
     * must not change while it is there, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        return msgId == null ? System.identityHashCode(this) : msgId.hashCode();
    }
}
