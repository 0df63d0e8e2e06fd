/*
 * Plain EditText subclass; only the XML-inflation constructor is declared, so code must pass an
 * AttributeSet.
 */
package com.wellebex.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
