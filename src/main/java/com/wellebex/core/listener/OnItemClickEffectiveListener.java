/*
 * Applies the same per-instance 500 ms debounce to adapter item taps, so only taps spaced at least
 * the interval after the last accepted one reach onItemClickEffective.
 */
package com.wellebex.core.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 有效条目点击：同一监听在 500ms 内的重复点击被忽略
 */
public abstract class OnItemClickEffectiveListener implements AdapterView.OnItemClickListener {
    private static final long INTERVAL = 500;
    /**
     * Starting at minus the interval lets the very first tap pass even when uptime is still under
     * 500 ms.
     */
    private long lastClick = -INTERVAL;

    public abstract void onItemClickEffective(AdapterView<?> parent, View view, int position, long id);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onItemClickEffective(parent, view, position, id);
        }
    }
}
