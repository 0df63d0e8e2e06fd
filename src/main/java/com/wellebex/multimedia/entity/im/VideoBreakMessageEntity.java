/*
 * Carries a video hang-up signal for a room. It has no getContent override, so its text is
 * whatever setContent stored in the base class.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频挂断（事件 5006）
 */
public class VideoBreakMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
