/*
 * Gives the button a rounded, state-dependent background built in code, unless the layout sets
 * android:background itself. In that case the XML background and text colour are kept.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.wellebex.R;

/**
 * 圆角按钮：布局未指定背景时，可用为主色、不可用为灰色的圆角背景
 */
public class RoundCornerButton extends Button {

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first matching entry. The disabled entry therefore comes
            // before pressed, so a disabled button never shows as pressed, and the empty state set
            // comes last as the catch-all.
            background.addState(new int[]{-android.R.attr.state_enabled}, corner(R.color.wellebex_round_button_disabled));
            background.addState(new int[]{android.R.attr.state_pressed}, corner(R.color.wellebex_round_button_pressed));
            background.addState(new int[0], corner(R.color.wellebex_round_button_enabled));
            setBackground(background);
            setTextColor(getResources().getColor(R.color.wellebex_round_button_text));
        }
    }

    /** 按钮文字 */
    public void setButtonText(String text) {
        setText(text);
    }

    private GradientDrawable corner(int colorRes) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getResources().getColor(colorRes));
        // The radius is 6 dp converted to pixels, for example 12 px at density 2.0.
        shape.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        return shape;
    }
}
