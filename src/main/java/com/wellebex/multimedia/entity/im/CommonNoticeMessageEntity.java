/*
 * Holds the text of a general notice message. getContent returns that text instead of the base
 * content field, so the text is null until setMsg runs.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 通用系统通知
 */
public class CommonNoticeMessageEntity extends BaseCustomMessageEntity {
    private String msg;

    /**
     * The display text comes from msg. Calling setContent on this type does not change what
     * getContent returns.
     */
    @Override
    public String getContent() {
        return msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
