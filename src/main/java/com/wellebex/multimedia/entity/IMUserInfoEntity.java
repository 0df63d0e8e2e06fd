/*
 * Bundles the session and order details handed to every send call. Values are set once in the
 * constructor and only read back afterwards.
 */
package com.wellebex.multimedia.entity;

import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;

/**
 * 发送消息时附带的会话信息：接收方账号（sessionId）与所属订单、就诊人
 */
public class IMUserInfoEntity {
    private String classType;
    private String orderId;
    private MultimediaChatTypeEnum chatType;
    private String sessionId;
    private String patName;
    /**
     * The only primitive field, so patId can never be null; callers must always supply a number.
     */
    private long patId;
    private String userName;
    private String phoneNo;
    private String dcbId;

    /**
     * Seven String parameters sit in this list, so swapping two of them, such as patName and
     * userName, still compiles; keep the argument order exact.
     */
    public IMUserInfoEntity(String classType, String orderId, MultimediaChatTypeEnum chatType, String sessionId,
                            String patName, long patId, String userName, String phoneNo, String dcbId) {
        this.classType = classType;
        this.orderId = orderId;
        this.chatType = chatType;
        this.sessionId = sessionId;
        this.patName = patName;
        this.patId = patId;
        this.userName = userName;
        this.phoneNo = phoneNo;
        this.dcbId = dcbId;
    }

    public String getClassType() {
        return classType;
    }

    public String getOrderId() {
        return orderId;
    }

    public MultimediaChatTypeEnum getChatType() {
        return chatType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPatName() {
        return patName;
    }

    public long getPatId() {
        return patId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getDcbId() {
        return dcbId;
    }
}
