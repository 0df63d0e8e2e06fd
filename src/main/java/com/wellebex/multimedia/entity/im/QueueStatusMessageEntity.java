/*
 * Carries a queue update with a count and a text to show. getContent returns the text, not the
 * count.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 排队状态：前面还有几人，小于 0 表示轮到
 */
public class QueueStatusMessageEntity extends BaseCustomMessageEntity {
    /**
     * A primitive int, so a message without a count reads 0. That reading cannot be told apart
     * from an explicit 0.
     */
    private int rangeCount;
    private String msg;

    /**
     * The text comes from msg. The count is not folded into it.
     */
    @Override
    public String getContent() {
        return msg;
    }

    public int getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(int rangeCount) {
        this.rangeCount = rangeCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
