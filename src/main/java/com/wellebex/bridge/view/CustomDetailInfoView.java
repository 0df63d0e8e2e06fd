/*
 * Builds a two-column row in code: a title with a minimum width, and content that takes the rest
 * of the width. The title is read once from the layout attribute at inflation; callers set the
 * content through the setters.
 */
package com.wellebex.bridge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 详情页的一行：左边标题（布局属性 wellebexDetailTitle），右边内容
 */
public class CustomDetailInfoView extends LinearLayout {
    private final TextView titleText;
    private final TextView contentText;

    public CustomDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 6dp in pixels; it serves as the vertical padding and, times 14, as the title's minimum
        // width (84dp).
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        titleText = new TextView(context);
        titleText.setMinWidth(pad * 14);
        titleText.setTextColor(0x8A000000);
        contentText = new TextView(context);
        contentText.setTextColor(0xDE000000);
        addView(titleText);
        // Zero width with weight 1 lets the content fill whatever width the title leaves.
        addView(contentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomDetailInfoView);
        titleText.setText(a.getString(R.styleable.CustomDetailInfoView_wellebexDetailTitle));
        // The TypedArray is recycled once the title has been read from it.
        a.recycle();
    }

    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }
}
