/*
 * Carries a prescription-renewal reminder card. It holds a reminder id and a title, and it shows
 * the title.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 续方提醒卡片
 */
public class RevisitRemindMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so the id stays null until setRemindId runs.
     */
    private Long remindId;
    private String title;

    /**
     * The display text is the title only.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
