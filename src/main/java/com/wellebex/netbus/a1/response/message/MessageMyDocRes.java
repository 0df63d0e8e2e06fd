/*
 * Holds a set of doctor, hospital, department and patient fields as a plain mutable bean, with one
 * getter and one setter per field. It has no logic, validation or defaults. Every field is a boxed
 * number or a String and stays null until its setter is called, and no method reads one field to
 * fill another.
 */
package com.wellebex.netbus.a1.response.message;

public class MessageMyDocRes {

    private Long relationId;
    private Long docId;
    private String docName;
    private String mediLevelName;
    private Long hosId;
    private String hosName;
    private String docHeadPhoto;
    private String sectName;
    private String deptName;
    private Long usId;
    /**
     * Held as a String rather than a boolean, so its values are whatever text was stored.
     * patIsDeleted below is a separate String for the patient side, and neither one affects the
     * other.
     */
    private String isDeleted;
    /**
     * sessionSwitch and sessionSwitchStr are set independently, and neither setter updates the
     * other. A caller that changes one must set the matching one itself to keep the two
     * consistent.
     */
    private Integer  sessionSwitch;
    private String sessionSwitchStr;
    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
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

    public String getDocHeadPhoto() {
        return docHeadPhoto;
    }

    public void setDocHeadPhoto(String docHeadPhoto) {
        this.docHeadPhoto = docHeadPhoto;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Long getUsId() {
        return usId;
    }

    public void setUsId(Long usId) {
        this.usId = usId;
    }

    /**
     * The patient fields are declared after the doctor accessors but behave the same way: each is
     * null until set, and none is tied to usId or relationId by any code here.
     */
    private Long patId;
    private String patName;
    private String patHeadPhoto;
    private String patPhoneNo;
    /**
     * patSex is a boxed Integer, so an unset value is null rather than 0. Unboxing it into an int
     * without a null check would throw.
     */
    private Integer patSex;
    private String patIsDeleted;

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


    public String getPatHeadPhoto() {
        return patHeadPhoto;
    }

    public void setPatHeadPhoto(String patHeadPhoto) {
        this.patHeadPhoto = patHeadPhoto;
    }

    public String getPatPhoneNo() {
        return patPhoneNo;
    }

    public void setPatPhoneNo(String patPhoneNo) {
        this.patPhoneNo = patPhoneNo;
    }

    public Integer getPatSex() {
        return patSex;
    }

    public void setPatSex(Integer patSex) {
        this.patSex = patSex;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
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

    public String getSessionSwitchStr() {
        return sessionSwitchStr;
    }

    public void setSessionSwitchStr(String sessionSwitchStr) {
        this.sessionSwitchStr = sessionSwitchStr;
    }
}
