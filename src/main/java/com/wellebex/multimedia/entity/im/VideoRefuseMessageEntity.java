/*
 * Carries a refused video call for a room. Its text is a fixed string.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 拒绝视频（也作为 EventBus 事件，由视频页发出）
 */
public class VideoRefuseMessageEntity extends BaseCustomMessageEntity {
    private String roomNo;

    /**
     * Always returns the constant. Neither roomNo nor setContent affects it.
     */
    @Override
    public String getContent() {
        return "已拒绝视频";
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
