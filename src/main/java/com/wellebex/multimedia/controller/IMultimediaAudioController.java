/*
 * Covers voice message recording and playback, with each playback tied to the VoiceView that
 * displays it.
 */
package com.wellebex.multimedia.controller;

import com.wellebex.multimedia.view.VoiceView;

/**
 * 语音录制与播放
 */
public interface IMultimediaAudioController {

    boolean hasRecordPermission();

    /**
     * 开始录音，返回录音文件路径
     */
    String recordStartAudio();

    void recordCancelAudio();

    void recordStopAudio();

    void startPlayVoiceInfo(String uri, VoiceView voiceView);

    void stopPlayVoiceInfo(VoiceView voiceView);
}
