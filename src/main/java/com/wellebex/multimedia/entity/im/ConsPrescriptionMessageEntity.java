/*
 * Carries a prescription card issued during a consultation. The card holds a batch number, a visit
 * id and a title, and it shows the title as its text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 咨询开出的处方卡片
 */
public class ConsPrescriptionMessageEntity extends BaseCustomMessageEntity {
    private String batchNo;
    private String accessVisitId;
    private String title;

    /**
     * This method returns the title, not the base content field. A value stored through setContent
     * is therefore ignored here, and the result is null until setTitle runs.
     */
    @Override
    public String getContent() {
        return title;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getAccessVisitId() {
        return accessVisitId;
    }

    public void setAccessVisitId(String accessVisitId) {
        this.accessVisitId = accessVisitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
