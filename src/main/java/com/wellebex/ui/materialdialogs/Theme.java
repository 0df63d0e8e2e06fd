/*
 * Selects the dialog's system theme: DARK gives the device-default dark alert style, and LIGHT
 * gives the light one.
 */
package com.wellebex.ui.materialdialogs;

/**
 * 对话框主题
 */
public enum Theme {
    LIGHT, DARK
}
