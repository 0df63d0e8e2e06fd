/*
 * Drops taps that arrive less than 500 ms after the last accepted one and forwards the rest to
 * onClickEffective; onClick is final, so subclasses cannot skip the check.
 */
package com.wellebex.core.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 有效点击：同一监听在 500ms 内的重复点击被忽略
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public abstract void onClickEffective(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Rejected taps leave lastClick unchanged. Taps at 1000, 1300 and 1600 ms therefore fire
        // at 1000 and 1600.
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onClickEffective(v);
        }
    }
}
