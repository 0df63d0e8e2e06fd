/*
 * Carries the reply to a resolution change. It holds whether the change was accepted and which
 * resolution applies. There is no getContent override, so its text is the base content field.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 清晰度切换应答（事件 5011）
 */
public class VideoResponseResolutionEntity extends BaseCustomMessageEntity {
    private boolean accept;
    private MultimediaVideoResolutionType resolutionType;

    /**
     * Leaves accept false and resolutionType null.
     */
    public VideoResponseResolutionEntity() {
    }

    /**
     * Sets only the accept flag. resolutionType stays null until setResolutionType runs, so
     * readers must handle a null type even when accept is true.
     */
    public VideoResponseResolutionEntity(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public MultimediaVideoResolutionType getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(MultimediaVideoResolutionType resolutionType) {
        this.resolutionType = resolutionType;
    }

}
