/*
 * Carries two independent flags, both false until set. Receivers can tell a successful
 * registration from a successful cancellation by checking isRegSuccess and isCancelSuccess.
 */
package com.wellebex.bridge.event;

/**
 * 挂号记录变化的通知：挂号成功或取消/退号/超时后发出，挂号记录页收到后刷新
 */
public class RegEvent {
    private boolean regSuccess;
    private boolean cancelSuccess;

    public boolean isRegSuccess() {
        return regSuccess;
    }

    public void setRegSuccess(boolean regSuccess) {
        this.regSuccess = regSuccess;
    }

    public boolean isCancelSuccess() {
        return cancelSuccess;
    }

    public void setCancelSuccess(boolean cancelSuccess) {
        this.cancelSuccess = cancelSuccess;
    }
}
