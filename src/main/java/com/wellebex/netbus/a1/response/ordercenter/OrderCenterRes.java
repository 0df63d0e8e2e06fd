/*
 * Represents one order-center entry with the data common to every business type: identifiers,
 * hospital, doctor and patient names, fee, status and times. The type-specific detail is kept in
 * content as an unparsed string, so this class never interprets it and callers decode it
 * themselves. Each getter returns exactly what was set, and boxed fields stay null when the source
 * omits them.
 */
package com.wellebex.netbus.a1.response.ordercenter;

import java.util.List;

/**
 * 订单中心订单：content 为按类型不同的 JSON 串，buttons 为服务器下发的快捷按钮
 */
public class OrderCenterRes {
    private Long bizId;
    private String bizType;
    private String bizName;
    private Long hosId;
    private String hosName;
    private String deptName;
    private Long docId;
    private String docName;
    private String mediLevelName;
    private String headPhoto;
    private Long patId;
    private String patName;
    /**
     * Boxed Double, so a missing fee stays null; binary floating point can carry rounding error,
     * so display code should round the value rather than print it raw.
     */
    private Double orderFee;
    /**
     * The status code and its display name in orderStatusName are independent fields, so nothing
     * here keeps them consistent.
     */
    private String orderStatus;
    private String orderStatusName;
    /**
     * Both times are kept as raw strings, so sorting or comparing them needs parsing by the
     * caller.
     */
    private String createTime;
    private String payTime;
    /**
     * Returned unchanged by its getter; callers must decode it and handle null or malformed text
     * themselves.
     */
    private String content;
    /**
     * Button entries as supplied, possibly null when absent; getButtons returns this same list
     * instance, so changes made through it are visible on this object.
     */
    private List<OrderCenterBtnListRes> buttons;

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getMediLevelName() {
        return mediLevelName;
    }

    public void setMediLevelName(String mediLevelName) {
        this.mediLevelName = mediLevelName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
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

    public Double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(Double orderFee) {
        this.orderFee = orderFee;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<OrderCenterBtnListRes> getButtons() {
        return buttons;
    }

    public void setButtons(List<OrderCenterBtnListRes> buttons) {
        this.buttons = buttons;
    }
}
