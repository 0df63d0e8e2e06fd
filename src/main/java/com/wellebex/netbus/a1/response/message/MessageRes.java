/*
 * Holds one offline or pushed message as a flat bean with a getter and setter per field. A single
 * class serves every message kind, so fields a kind does not fill keep their defaults: null for
 * object fields and 0 for msgType. Consumers should read topic first and use only the fields that
 * kind fills, null-checking boxed ids before unboxing them.
 */
package com.wellebex.netbus.a1.response.message;

/**
 * 离线/推送消息：topic 决定哪些字段有值（oltreate 在线复诊、pay、report、queue、sch、credit、opm 等）
 */
public class MessageRes {

    /**
     * Primitive int, so a message without a type reads as 0 rather than null, and that cannot be
     * told apart from a real code of 0.
     */
    private int msgType;
    private String ciden;
    private String topic;
    private String uuid;
    private Long usId;
    private String title;
    private String pushTitle;
    /**
     * createTime is kept as a string, so any parsing or time zone handling is left to the reader.
     */
    private String createTime;
    private String msg;
    /**
     * docId through docHonor describe the doctor tied to the message; docId is boxed, so it is
     * null when the message carries no doctor.
     */
    private Long docId;
    private String docHeadPicPath;
    private String docName;
    private String docHonor;
    /**
     * patId, patName and idCardNo identify the patient; patId is boxed and null when unset.
     */
    private Long patId;
    private String patName;
    private String idCardNo;
    /**
     * regId, hosId and deptId are boxed Long values like the other ids here, each null when the
     * topic does not set it.
     */
    private Long regId;
    private Long hosId;
    private String hosName;
    private String depName;
    private Long deptId;
    /**
     * bizId is a String while the other ids are Long, so comparing it with them needs a
     * conversion.
     */
    private String bizId;
    private String bizKey;
    /**
     * Among cardType, pcId and cardNo only pcId is numeric, and it is null when unset.
     */
    private String cardType;
    private Long pcId;
    private String cardNo;
    private String rpt;
    private String url;
    /**
     * pprId is boxed and pprHintMsg is a plain string; either can be null independently of the
     * other.
     */
    private Long pprId;
    private String pprHintMsg;
    private String ringType;
    /**
     * The field keeps the spelling notifuFrameContent and its getter and setter follow it, so any
     * lookup by name must use this spelling.
     */
    private String notifuFrameContent;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCiden() {
        return ciden;
    }

    public void setCiden(String ciden) {
        this.ciden = ciden;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getUsId() {
        return usId;
    }

    public void setUsId(Long usId) {
        this.usId = usId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getDocHeadPicPath() {
        return docHeadPicPath;
    }

    public void setDocHeadPicPath(String docHeadPicPath) {
        this.docHeadPicPath = docHeadPicPath;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocHonor() {
        return docHonor;
    }

    public void setDocHonor(String docHonor) {
        this.docHonor = docHonor;
    }

    public Long getPatId() {
        return patId;
    }

    public void setPatId(Long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Long getPcId() {
        return pcId;
    }

    public void setPcId(Long pcId) {
        this.pcId = pcId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRpt() {
        return rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getPprId() {
        return pprId;
    }

    public void setPprId(Long pprId) {
        this.pprId = pprId;
    }

    public String getPprHintMsg() {
        return pprHintMsg;
    }

    public void setPprHintMsg(String pprHintMsg) {
        this.pprHintMsg = pprHintMsg;
    }

    public String getRingType() {
        return ringType;
    }

    public void setRingType(String ringType) {
        this.ringType = ringType;
    }

    public String getNotifuFrameContent() {
        return notifuFrameContent;
    }

    /**
     * Setters do no validation, so a message can hold any mix of fields regardless of its topic.
     */
    public void setNotifuFrameContent(String notifuFrameContent) {
        this.notifuFrameContent = notifuFrameContent;
    }
}
