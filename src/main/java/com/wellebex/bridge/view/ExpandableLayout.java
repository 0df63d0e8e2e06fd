/*
 * Vertical LinearLayout that takes its first child as the header and its second as the content.
 * show and hide only toggle the content's visibility; the animate argument has no effect on the
 * result.
 */
package com.wellebex.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 可展开的布局：第一个子 RelativeLayout 为标题，第二个为内容；show 显示内容，hide 收起内容
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RelativeLayout getHeaderRelativeLayout() {
        // The children must be RelativeLayouts in this order or the cast fails; a missing child
        // gives null.
        return (RelativeLayout) getChildAt(0);
    }

    public RelativeLayout getContentRelativeLayout() {
        return (RelativeLayout) getChildAt(1);
    }

    public void show(boolean animate) {
        getContentRelativeLayout().setVisibility(View.VISIBLE);
    }

    public void hide(boolean animate) {
        // GONE, so the collapsed content takes no space in the layout.
        getContentRelativeLayout().setVisibility(View.GONE);
    }
}
