/*
 * Carries the text confirming that the patient details are complete. getContent returns that text
 * instead of the base content field.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 就诊人信息已完善（事件 206）
 */
public class ConsummatePatSuccessMessageEntity extends BaseCustomMessageEntity {
    private String msg;

    /**
     * Reads msg only. A value stored through setContent never shows up here.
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
