/*
 * Shows a toast whose view is a padded, centred TextView in a chosen background colour. The toast
 * is built on the application context, so it does not keep the calling activity alive.
 */
package com.wellebex.base.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.core.util.Handler_System;
import com.wellebex.ui.supertoasts.SuperToast;

/**
 * 提示（空文本不提示）
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showCustomToast(Context context, String msg) {
        showCustomToast(context, msg, SuperToast.Background.BLACK, 2000);
    }

    public static void showCustomToast(Context context, int resId) {
        showCustomToast(context, context.getString(resId));
    }

    /** background 为背景色，durationMs 不少于 3500 时为长提示 */
    public static void showCustomToast(Context context, String msg, int background, int durationMs) {
        // A null context, a null message or an empty message shows nothing.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // The platform offers only short and long toasts, so the duration is mapped by threshold:
        // the default 2000 ms becomes LENGTH_SHORT, and 3500 ms or more becomes LENGTH_LONG.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg,
                durationMs >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        TextView text = new TextView(context.getApplicationContext());
        int pad = Handler_System.dip2px(12);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setText(msg);
        text.setBackgroundColor(background);
        // Text is black only on SuperToast's WHITE background and white on every other background.
        text.setTextColor(background == SuperToast.Background.WHITE ? Color.BLACK : Color.WHITE);
        text.setGravity(Gravity.CENTER);
        toast.setView(text);
        toast.show();
    }
}
