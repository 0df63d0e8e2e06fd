/*
 * Carries a prescription-sheet card. It holds a string prescription id and a title, and it shows
 * the title as its text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 处方单卡片
 */
public class PrescriptionDemoMessageEntity extends BaseCustomMessageEntity {
    /**
     * The id is kept as a String here, unlike the Long ids of the other card types.
     */
    private String prescriptionId;
    private String title;

    /**
     * Returns the title and ignores the base content field.
     */
    @Override
    public String getContent() {
        return title;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
