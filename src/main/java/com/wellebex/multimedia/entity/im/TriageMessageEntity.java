/*
 * Carries a triage card that recommends doctors for a consultation. It holds the consultation and
 * triage ids, a title and the list of doctors, and it shows the title as its text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import java.util.List;

/**
 * 分诊卡片：推荐的医生
 */
public class TriageMessageEntity extends BaseCustomMessageEntity {
    private Long consId;
    private Long triageId;
    private String title;
    /**
     * The list may be null when the sender gave none, and readers must check for that before they
     * iterate.
     */
    private List<TriageDoctorEntity> docList;

    /**
     * Returns only the title. The doctor list does not appear in the text.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }

    public Long getTriageId() {
        return triageId;
    }

    public void setTriageId(Long triageId) {
        this.triageId = triageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to the list show up in this
     * entity.
     */
    public List<TriageDoctorEntity> getDocList() {
        return docList;
    }

    /**
     * Keeps the caller's list without copying it. Later changes to that list are visible through
     * getDocList.
     */
    public void setDocList(List<TriageDoctorEntity> docList) {
        this.docList = docList;
    }

}
