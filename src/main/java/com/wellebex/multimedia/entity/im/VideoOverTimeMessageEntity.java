/*
 * Carries a signal that a video invitation went unanswered for a room. Its text is a fixed string.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频邀请超时未接
 */
public class VideoOverTimeMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    /**
     * Returns the same constant whatever the room and whatever setContent stored.
     */
    @Override
    public String getContent() {
        return "视频未接听";
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
