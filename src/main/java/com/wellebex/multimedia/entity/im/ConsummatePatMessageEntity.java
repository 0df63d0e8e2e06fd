/*
 * Carries a prompt asking the user to complete the patient's details. getContent returns the
 * prompt text instead of the base content field.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 请完善就诊人信息
 */
public class ConsummatePatMessageEntity extends BaseCustomMessageEntity {
    private String msg;

    /**
     * Returns null until setMsg runs. Any value passed to setContent is not used.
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
