/*
 * val() builds the intent action from com.wellebex. plus the constant name, so
 * ACTION_ONLINETREAT_PAY_A1 becomes com.wellebex.ACTION_ONLINETREAT_PAY_A1.
 */
package com.wellebex.bridge.contants;

/**
 * 在线诊疗：页面 action，val() 为 intent action
 */
public enum OnlinetreatActionContants {
    ACTION_MUTIMEDIA_DOCTORCHAT_A1, ACTION_ONLINETREAT_DOCTORLIST_A1, ACTION_ONLINETREAT_HISTORY_A1, ACTION_ONLINETREAT_IMAGEZOOM_A1, ACTION_ONLINETREAT_MAP_A1, ACTION_ONLINETREAT_PAT_INFO_A1, ACTION_ONLINETREAT_PAY_A1, ACTION_ONLINETREAT_REVISIT_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
