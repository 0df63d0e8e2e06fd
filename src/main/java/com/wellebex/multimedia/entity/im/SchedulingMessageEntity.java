/*
 * Carries a doctor-schedule card. It holds a doctor id and a title, and it shows the title as its
 * text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 医生排班卡片
 */
public class SchedulingMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so the id can be null when the sender gave none.
     */
    private Long docId;
    private String title;

    /**
     * Returns the title. The base content field is not used.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
