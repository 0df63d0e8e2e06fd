/*
 * Carries a drug-order card. It holds a prescription id and a title, and it shows the title as its
 * text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 药品订单卡片
 */
public class DrugOrderMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so the id stays null until it is set.
     */
    private Long pscriptId;
    private String title;

    /**
     * Returns the title and ignores the base content field.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getPscriptId() {
        return pscriptId;
    }

    public void setPscriptId(Long pscriptId) {
        this.pscriptId = pscriptId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
