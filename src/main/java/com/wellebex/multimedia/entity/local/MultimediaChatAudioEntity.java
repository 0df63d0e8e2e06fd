/*
 * Carries a voice message with its file location, its length and whether it has been listened to.
 * It has no getContent override, so its text is the base content field.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 语音消息：文件地址、时长（毫秒）、是否已听
 */
public class MultimediaChatAudioEntity extends BaseCustomMessageEntity {
    private String uri;
    private long duration;
    /**
     * Defaults to false, so a new entity counts as unheard until setRead(true) runs.
     */
    private boolean read;

    public MultimediaChatAudioEntity() {
    }

    /**
     * Sets only the audio fields. Identity fields such as msgId stay unset, so the entity equals
     * only itself until msgId is assigned.
     */
    public MultimediaChatAudioEntity(String uri, long duration, boolean read) {
        this.uri = uri;
        this.duration = duration;
        this.read = read;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
