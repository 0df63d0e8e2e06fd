/*
 * Carries a change in a patient's deleted status together with a text to show. getContent returns
 * that text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 就诊人被删除（Y）或恢复（N）
 */
public class PatientDeleteMessageEntity extends BaseCustomMessageEntity {
    /**
     * The status is a string compared by value elsewhere, not a boolean. A null or unexpected
     * value therefore reaches the readers unchanged.
     */
    private String delete;
    private String excMsg;

    /**
     * The display text comes from excMsg, not from the delete flag.
     */
    @Override
    public String getContent() {
        return excMsg;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getExcMsg() {
        return excMsg;
    }

    public void setExcMsg(String excMsg) {
        this.excMsg = excMsg;
    }

}
