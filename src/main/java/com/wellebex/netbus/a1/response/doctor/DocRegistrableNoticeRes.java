package com.wellebex.netbus.a1.response.doctor;

/**
 * 停诊通知状态
 */
public class DocRegistrableNoticeRes {
    private Long usdId;
    private boolean noticeState;

    public Long getUsdId() {
        return usdId;
    }

    public void setUsdId(Long usdId) {
        this.usdId = usdId;
    }

    public boolean isNoticeState() {
        return noticeState;
    }

    public void setNoticeState(boolean noticeState) {
        this.noticeState = noticeState;
    }
}
