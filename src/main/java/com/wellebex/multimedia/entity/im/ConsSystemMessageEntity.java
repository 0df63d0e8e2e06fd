/*
 * Carries a consultation system message as one text field. getContent returns that text instead of
 * the base content field.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 咨询系统消息
 */
public class ConsSystemMessageEntity extends BaseCustomMessageEntity {
    private String msg;

    /**
     * A value passed to setContent is ignored, because getContent reads msg.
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
