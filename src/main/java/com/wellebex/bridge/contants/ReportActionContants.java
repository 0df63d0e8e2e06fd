/*
 * Actions are built by val() as com.wellebex. followed by the constant name.
 */
package com.wellebex.bridge.contants;

/**
 * 报告：页面 action，val() 为 intent action
 */
public enum ReportActionContants {
    ACTION_REPORT_HIS_A1, ACTION_REPORT_ITEM_DETAIL_A1, ACTION_REPORT_MEDICAL_TYPE_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
