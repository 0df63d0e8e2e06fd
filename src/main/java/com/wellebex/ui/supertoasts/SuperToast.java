/*
 * Non-instantiable holder of ARGB toast background colors; BLACK is partly transparent through its
 * alpha byte.
 */
package com.wellebex.ui.supertoasts;

/**
 * 提示样式常量
 */
public final class SuperToast {

    private SuperToast() {
    }

    /** 提示背景色 */
    public static final class Background {
        public static final int WHITE = 0xFFFFFFFF;
        public static final int BLACK = 0xCC000000;

        private Background() {
        }
    }
}
