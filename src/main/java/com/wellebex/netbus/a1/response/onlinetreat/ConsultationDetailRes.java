/*
 * Carries everything the chat page needs about one consultation order as a Serializable bean with
 * plain accessors. It mixes primitive fields, which read as 0 or false when absent, with boxed
 * ones, which stay null. Callers must therefore know which kind a getter returns before unboxing
 * it. No serialVersionUID is declared, so the serialization id is derived from the class shape,
 * and adding or removing a member stops older serialized copies from reading back.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.io.Serializable;

/**
 * 咨询/诊疗订单详情：聊天页所需的全部订单信息
 */
public class ConsultationDetailRes implements Serializable {
    /**
     * consId is boxed while hosId, doctorId and patId below are primitive, so only consId among
     * the ids can be null.
     */
    private Long consId;
    /**
     * A null consPrice unboxed into a double throws NullPointerException, so check it before any
     * arithmetic.
     */
    private Double consPrice;
    /**
     * consType, classType and consStatus are strings, so comparisons must match their exact text.
     */
    private String consType;
    private String classType;
    private long hosId;
    private long doctorId;
    private long patId;
    private String patName;
    private String patIdCard;
    private String doctorName;
    private String doctorTitle;
    private String doctorLogo;
    private String sectionName;
    /**
     * These three time fields and docFirstReplyTime are strings; parsing and ordering them is left
     * to the caller.
     */
    private String createTime;
    private String finishTime;
    private String expireTime;
    /**
     * payStatus and regState are primitive ints defaulting to 0, while commentState is an Integer
     * that stays null when not set.
     */
    private int payStatus;
    private String consStatus;
    private int regState;
    private Integer commentState;
    private String excMsg;
    private String docFirstReplyTime;
    /**
     * generalDoc and canNotChat are primitive booleans, so both read as false when unset.
     */
    private boolean generalDoc;
    private String consTypeName;
    private String dcbId;
    /**
     * Boxed, so null and 0 stay distinct values for the remaining message count.
     */
    private Integer remainMsgCount;
    private boolean canNotChat;
    /**
     * patIsDeleted is a String, not a boolean, so a check must compare its text.
     */
    private String patIsDeleted;
    /**
     * sessionSwitch is an Integer and can be null, so unboxing it without a check throws.
     */
    private Integer sessionSwitch;

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }

    public Double getConsPrice() {
        return consPrice;
    }

    public void setConsPrice(Double consPrice) {
        this.consPrice = consPrice;
    }

    public String getConsType() {
        return consType;
    }

    public void setConsType(String consType) {
        this.consType = consType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public long getHosId() {
        return hosId;
    }

    public void setHosId(long hosId) {
        this.hosId = hosId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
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

    public String getPatIdCard() {
        return patIdCard;
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorLogo() {
        return doctorLogo;
    }

    public void setDoctorLogo(String doctorLogo) {
        this.doctorLogo = doctorLogo;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getConsStatus() {
        return consStatus;
    }

    public void setConsStatus(String consStatus) {
        this.consStatus = consStatus;
    }

    public int getRegState() {
        return regState;
    }

    public void setRegState(int regState) {
        this.regState = regState;
    }

    public Integer getCommentState() {
        return commentState;
    }

    public void setCommentState(Integer commentState) {
        this.commentState = commentState;
    }

    public String getExcMsg() {
        return excMsg;
    }

    public void setExcMsg(String excMsg) {
        this.excMsg = excMsg;
    }

    public String getDocFirstReplyTime() {
        return docFirstReplyTime;
    }

    public void setDocFirstReplyTime(String docFirstReplyTime) {
        this.docFirstReplyTime = docFirstReplyTime;
    }

    public boolean isGeneralDoc() {
        return generalDoc;
    }

    public void setGeneralDoc(boolean generalDoc) {
        this.generalDoc = generalDoc;
    }

    public String getConsTypeName() {
        return consTypeName;
    }

    public void setConsTypeName(String consTypeName) {
        this.consTypeName = consTypeName;
    }

    public String getDcbId() {
        return dcbId;
    }

    public void setDcbId(String dcbId) {
        this.dcbId = dcbId;
    }

    /**
     * Returns the boxed value as is; a null result must be handled before comparing it with a
     * number.
     */
    public Integer getRemainMsgCount() {
        return remainMsgCount;
    }

    public void setRemainMsgCount(Integer remainMsgCount) {
        this.remainMsgCount = remainMsgCount;
    }

    public boolean isCanNotChat() {
        return canNotChat;
    }

    public void setCanNotChat(boolean canNotChat) {
        this.canNotChat = canNotChat;
    }

    public String getPatIsDeleted() {
        return patIsDeleted;
    }

    public void setPatIsDeleted(String patIsDeleted) {
        this.patIsDeleted = patIsDeleted;
    }

    public Integer getSessionSwitch() {
        return sessionSwitch;
    }

    public void setSessionSwitch(Integer sessionSwitch) {
        this.sessionSwitch = sessionSwitch;
    }

}
