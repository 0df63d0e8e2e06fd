/*
 * Intent actions come from val(), which prepends com.wellebex. to the constant name.
 */
package com.wellebex.bridge.contants;

/**
 * 自助缴费：页面 action，val() 为 intent action
 */
public enum SelfPayActionContants {
    ACTION_CHANGE_TAKE_MEDIC_PEOPLE_A1, ACTION_SELFPAY_ITEM_DETAIL_A1, ACTION_SELFPAY_LIST_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
