/*
 * Carries a video invitation for a room. With no getContent override, its text comes from the base
 * content field.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频邀请（医生发起）
 */
public class VideoInNoticeMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
