/*
 * Holds a doctor's basic profile as a Serializable bean with plain accessors: the id plus display
 * strings for name, level, section, hospital and head photo.
 */
package com.wellebex.netbus.a1.response.doctor;

import java.io.Serializable;

/**
 * 医生基本信息
 */
public class DocDetailRes implements Serializable {
    /**
     * Fixed at 1, so serialized copies still read back after compatible edits; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent id stays null; unboxing it to long would throw NullPointerException.
     */
    private Long docId;
    private String name;
    private String mediLevelName;
    private String sectName;
    private String hosName;
    private String headPhoto;

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMediLevelName() {
        return mediLevelName;
    }

    public void setMediLevelName(String mediLevelName) {
        this.mediLevelName = mediLevelName;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
