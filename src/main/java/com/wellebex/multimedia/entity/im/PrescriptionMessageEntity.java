/*
 * Carries a prescription reminder card. It holds a hospital id and a title, and it shows the title
 * as its text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 处方提醒卡片（点击查看缴费处方）
 */
public class PrescriptionMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed here, so it can be null, unlike the primitive hosId in the record and report cards.
     */
    private Long hosId;
    private String title;

    /**
     * The display text is the title only.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
