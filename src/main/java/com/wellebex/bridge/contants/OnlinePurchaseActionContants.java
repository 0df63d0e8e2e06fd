/*
 * Each val() returns the constant's name prefixed with com.wellebex., so renaming a constant
 * changes the intent action it stands for.
 */
package com.wellebex.bridge.contants;

/**
 * 网上购药：页面 action，val() 为 intent action
 */
public enum OnlinePurchaseActionContants {
    ACTION_ONLINEPURCHASE_DETAIL_A1, ACTION_ONLINEPURCHASE_DIST_RES_NOTE_A1, ACTION_ONLINEPURCHASE_DRUG_PAY_A1, ACTION_ONLINEPURCHASE_PAY_RESULT_A1, ACTION_ONLINEPURCHASE_SHOP_SETTLEMENT_A1, ACTION_ONLINEPURCHASE_SHOP_MED_LIST_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
