/*
 * Voice bar that shows only text: the clip length in whole seconds, after a play or idle marker.
 */
package com.wellebex.multimedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 语音条：显示时长，播放时显示播放状态
 */
public class VoiceView extends TextView {
    private long duration;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        setPlaying(false);
    }

    public void setPlaying(boolean playing) {
        // Durations under one second show as 1. For example, 2500 ms gives 2500/1000 = 2, and 300
        // ms gives 0, which is raised to 1.
        setText((playing ? "▶ " : "♪ ") + Math.max(1, duration / 1000) + "\"");
    }
}
