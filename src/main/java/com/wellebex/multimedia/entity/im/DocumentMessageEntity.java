/*
 * Carries a medical-record card for a patient. It holds patient details, the record type, the
 * diagnosis, hospital and department data, record and visit ids, and an expected date. The data
 * can be filled either through the all-field constructor or through the setters after the
 * no-argument constructor. getContent shows the record type name as the card's text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 病历卡片（事件 7003）
 */
public class DocumentMessageEntity extends BaseCustomMessageEntity {
    private String patSex;
    private String patAge;
    private String patPhone;
    /**
     * Boxed, so the type stays null when it is not given. emrTypeName is kept beside it as a
     * separate string, and nothing here keeps the code and the name in step.
     */
    private Integer emrType;
    private String emrTypeName;
    private String diagResult;
    /**
     * A primitive long, so a card built with the no-argument constructor and never given a
     * hospital reads 0, not null.
     */
    private long hosId;
    private String hosName;
    private String accessEmrId;
    private String accessVisitId;
    /**
     * Stored as a raw string with no parsing or format check. The same holds for patAge.
     */
    private String expectDate;
    private String deptName;

    /**
     * Needed by code that creates the object empty and fills it through the setters. Every field
     * keeps its default value until a setter runs.
     */
    public DocumentMessageEntity() {
    }

    /**
     * The patient name goes through setPatName because patName is a private field of the base
     * class. Every other argument is stored as given, without any check, so null strings pass
     * straight through. The base fields, such as msgId, sessionId and time, are not set here and
     * must be set separately.
     */
    public DocumentMessageEntity(String patName, String patSex, String patAge, String patPhone, Integer emrType, String emrTypeName, String diagResult,
                                 long hosId, String hosName, String accessEmrId, String accessVisitId, String expectDate, String deptName) {
        setPatName(patName);
        this.patSex = patSex;
        this.patAge = patAge;
        this.patPhone = patPhone;
        this.emrType = emrType;
        this.emrTypeName = emrTypeName;
        this.diagResult = diagResult;
        this.hosId = hosId;
        this.hosName = hosName;
        this.accessEmrId = accessEmrId;
        this.accessVisitId = accessVisitId;
        this.expectDate = expectDate;
        this.deptName = deptName;
    }

    /**
     * The card text is the record type name. If only emrType was set, this returns null even
     * though a type code exists.
     */
    @Override
    public String getContent() {
        return emrTypeName;
    }

    public String getPatSex() {
        return patSex;
    }

    public void setPatSex(String patSex) {
        this.patSex = patSex;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public String getPatPhone() {
        return patPhone;
    }

    public void setPatPhone(String patPhone) {
        this.patPhone = patPhone;
    }

    public Integer getEmrType() {
        return emrType;
    }

    public void setEmrType(Integer emrType) {
        this.emrType = emrType;
    }

    public String getEmrTypeName() {
        return emrTypeName;
    }

    public void setEmrTypeName(String emrTypeName) {
        this.emrTypeName = emrTypeName;
    }

    public String getDiagResult() {
        return diagResult;
    }

    public void setDiagResult(String diagResult) {
        this.diagResult = diagResult;
    }

    public long getHosId() {
        return hosId;
    }

    public void setHosId(long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getAccessEmrId() {
        return accessEmrId;
    }

    public void setAccessEmrId(String accessEmrId) {
        this.accessEmrId = accessEmrId;
    }

    public String getAccessVisitId() {
        return accessVisitId;
    }

    public void setAccessVisitId(String accessVisitId) {
        this.accessVisitId = accessVisitId;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

}
