/*
 * TextView that opens a popup as wide as the screen below itself, holding a content view supplied
 * by the caller. The popup is built on first show and then kept; setContentView drops it, so the
 * next show builds one around the new view. A listener set with setCommonClickListener takes over
 * the click, and no popup opens then.
 */
package com.wellebex.bridge.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.bridge.util.PopupWindowUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 选择框：显示所选文字，点击在下方弹出设置的内容 View
 */
public class SelectSpinner extends TextView {
    private View contentView;
    /**
     * Height used when the popup is next built; setContentViewHeight also applies it to a popup
     * that already exists.
     */
    private int contentViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;
    private OnClickEffectiveListener commonClickListener;

    public SelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (commonClickListener != null) {
                    commonClickListener.onClickEffective(v);
                } else {
                    showPopupWindow();
                }
            }
        });
    }

    /** 弹出的内容 */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        // Forces the popup to be rebuilt on the next show.
        popupWindow = null;
    }

    /** 弹出内容的高度 */
    public void setContentViewHeight(int height) {
        this.contentViewHeight = height;
        if (popupWindow != null) {
            popupWindow.setHeight(height);
            if (popupWindow.isShowing()) {
                // A showing popup needs update to take the new size at once.
                popupWindow.update(getWidthForPopup(), height);
            }
        }
    }

    /** 点击时代替默认的弹出 */
    public void setCommonClickListener(OnClickEffectiveListener listener) {
        this.commonClickListener = listener;
    }

    public void showPopupWindow() {
        if (contentView == null) {
            // Nothing to show until setContentView has been called.
            return;
        }
        if (popupWindow == null) {
            // Focusable, so the popup takes touches and the back key while open.
            popupWindow = new PopupWindow(contentView, getWidthForPopup(), contentViewHeight, true);
            // On older platform versions, dismissal by outside touch works only when a background
            // is set.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        // Repeated clicks do not show the popup twice.
        if (!popupWindow.isShowing()) {
            PopupWindowUtil.showAsDropDown(popupWindow, this);
        }
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private int getWidthForPopup() {
        // Uses the screen width, not this view's width.
        return getResources().getDisplayMetrics().widthPixels;
    }
}
