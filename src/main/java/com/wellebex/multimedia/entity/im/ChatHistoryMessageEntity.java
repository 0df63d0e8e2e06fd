/*
 * Defines a custom message card carrying a consId and a title.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 历史聊天记录卡片
 */
public class ChatHistoryMessageEntity extends BaseCustomMessageEntity {
    private Long consId;
    private String title;

    /**
     * The card's display content is its title, so setTitle also changes what getContent returns.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
