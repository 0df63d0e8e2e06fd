/*
 * Maps dialog content alignment to an Android Gravity value, which MaterialDialog applies to the
 * message view on show.
 */
package com.wellebex.ui.materialdialogs;

import android.view.Gravity;

/**
 * 对话框文字对齐
 */
public enum GravityEnum {
    CENTER(Gravity.CENTER_HORIZONTAL);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    public int getGravityInt() {
        return gravity;
    }
}
