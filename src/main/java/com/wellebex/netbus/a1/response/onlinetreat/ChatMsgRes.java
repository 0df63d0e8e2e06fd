/*
 * Holds one chat record exchanged before an order is accepted, as a Serializable bean. consId and
 * sendTime are primitive longs and the three codes are ints, so missing values read as 0 instead
 * of null.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.io.Serializable;

/**
 * 订单接诊前的聊天记录条目：msgType 0 文字 1 图片，msgSource 0 患者 1 医生
 */
public class ChatMsgRes implements Serializable {
    private long consId;
    private String msgContent;
    private int msgType;
    private int msgSource;
    /**
     * recordType is separate from msgType; nothing here ties the two together or limits their
     * values.
     */
    private int recordType;
    private long sendTime;
    /**
     * ext is kept as an opaque string; this class does not parse it.
     */
    private String ext;

    public long getConsId() {
        return consId;
    }

    public void setConsId(long consId) {
        this.consId = consId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}
