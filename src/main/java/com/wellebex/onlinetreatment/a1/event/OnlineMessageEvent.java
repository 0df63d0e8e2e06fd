/*
 * Immutable wrapper that carries one played voice message entity to whichever chat screen listens
 * for it; the entity is passed through unchanged.
 */
package com.wellebex.onlinetreatment.a1.event;

import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;

/**
 * 语音消息已播放（聊天页据此标记为已读）
 */
public class OnlineMessageEvent {
    private final MultimediaChatAudioEntity audioMessage;

    public OnlineMessageEvent(MultimediaChatAudioEntity audioMessage) {
        this.audioMessage = audioMessage;
    }

    public MultimediaChatAudioEntity getAudioMessage() {
        return audioMessage;
    }
}
