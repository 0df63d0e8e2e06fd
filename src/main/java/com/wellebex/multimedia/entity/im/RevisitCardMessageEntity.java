/*
 * Carries a follow-up visit card tied to a doctor. It holds a doctor id and a title, and it shows
 * the title.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 复诊卡（私人医生服务）卡片
 */
public class RevisitCardMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so the id stays null until it is set.
     */
    private Long docId;
    private String title;

    /**
     * Returns the title and ignores the base content field.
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
