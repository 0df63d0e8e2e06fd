/*
 * Instances hold no data; receiving one is the whole signal.
 */
package com.wellebex.bridge.event;

/**
 * 就诊人信息已变化，就诊人列表需刷新
 */
public class PatientRefreshEvent {

    public PatientRefreshEvent(int type) {
    }
}
