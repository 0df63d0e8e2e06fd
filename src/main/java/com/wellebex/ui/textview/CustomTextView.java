/*
 * TextView whose setHtmlText renders an HTML string through Html.fromHtml; null gives empty text
 * instead of being passed on.
 */
package com.wellebex.ui.textview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可显示 HTML 文本的 TextView
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
