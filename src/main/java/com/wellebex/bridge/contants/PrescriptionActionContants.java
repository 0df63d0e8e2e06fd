package com.wellebex.bridge.contants;

/**
 * 处方：页面 action，val() 为 intent action
 */
public enum PrescriptionActionContants {
    /**
     * Renaming a constant changes its action to com.wellebex. plus the new name.
     */
    ACTION_PRESCRIPTION_ALBUM_A1, ACTION_PRESCRIPTION_ITEM_DETAIL_A1;

    public String val() {
        return "com.wellebex." + name();
    }
}
