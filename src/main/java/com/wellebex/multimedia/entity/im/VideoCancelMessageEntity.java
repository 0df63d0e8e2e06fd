/*
 * Carries a signal that a video invitation was cancelled for a room. Its text is always the same
 * fixed string.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频邀请取消
 */
public class VideoCancelMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    /**
     * Ignores both roomNo and setContent and always returns the constant text.
     */
    @Override
    public String getContent() {
        return "视频已取消";
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
