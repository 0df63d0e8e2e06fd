/*
 * Carries a doctor's change to whether the session is open, plus a text to show.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 医生开关会话（N 关闭）
 */
public class SessionSwitchMessageEntity extends BaseCustomMessageEntity {
    /**
     * Kept as a string flag compared by value, not as a boolean. A null or unexpected value is
     * passed on unchanged.
     */
    private String isOpen;
    private String msg;

    /**
     * The display text is msg, whatever the value of the flag.
     */
    @Override
    public String getContent() {
        return msg;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
