/*
 * Immutable event whose int type picks which doctor-list header selector to open.
 */
package com.wellebex.onlinetreatment.a1.event;

/**
 * 弹出医生列表头部的选择框：1 医院，2 咨询科室
 */
public class SpinnerShowEvent {
    private final int type;

    public SpinnerShowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
