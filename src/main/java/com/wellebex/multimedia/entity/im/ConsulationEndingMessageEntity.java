/*
 * Carries the message that marks a consultation as ended. It holds the text to display and a
 * comment flag.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 咨询已结束（带评价状态）
 */
public class ConsulationEndingMessageEntity extends BaseCustomMessageEntity {
    private String excMsg;
    /**
     * The flag is boxed, so it stays null when it is never set. Unboxing it straight into an int
     * would then throw a NullPointerException.
     */
    private Integer cmtFlag;

    /**
     * The display text is excMsg, so setContent has no effect on this type.
     */
    @Override
    public String getContent() {
        return excMsg;
    }

    public String getExcMsg() {
        return excMsg;
    }

    public void setExcMsg(String excMsg) {
        this.excMsg = excMsg;
    }

    public Integer getCmtFlag() {
        return cmtFlag;
    }

    public void setCmtFlag(Integer cmtFlag) {
        this.cmtFlag = cmtFlag;
    }

}
