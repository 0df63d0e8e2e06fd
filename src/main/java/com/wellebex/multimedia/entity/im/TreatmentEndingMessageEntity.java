/*
 * Carries a doctor's request to end the consultation. It holds a registration id and the text to
 * show.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 医生请求结束咨询
 */
public class TreatmentEndingMessageEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so it stays null when no registration id was sent.
     */
    private Long regId;
    private String msg;

    /**
     * Returns the request text and ignores the base content field.
     */
    @Override
    public String getContent() {
        return msg;
    }

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
