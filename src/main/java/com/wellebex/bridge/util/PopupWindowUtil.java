/*
 * Shows a popup below an anchor view, and shrinks a full-height popup to the space under the
 * anchor.
 */
package com.wellebex.bridge.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗工具
 */
public class PopupWindowUtil {

    /**
     * 在 anchor 下方弹出。高度为 MATCH_PARENT 的弹窗只占 anchor 以下的部分，不盖住 anchor。
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        if (popupWindow.getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // With a screen height of 1920 and an anchor bottom at 300, the popup height becomes
            // 1620; if the anchor reaches the screen bottom, the height stays MATCH_PARENT.
            if (screenHeight > visible.bottom) {
                popupWindow.setHeight(screenHeight - visible.bottom);
            }
        }
        popupWindow.showAsDropDown(anchor);
    }
}
