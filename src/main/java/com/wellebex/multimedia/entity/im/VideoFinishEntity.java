/*
 * Carries the end of a video call for a room, with the call length. getContent builds the text
 * from that length.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频结束，带通话时长（秒）
 */
public class VideoFinishEntity extends BaseCustomMessageEntity {
    private String roomNo;
    private long duration;

    /**
     * The length is joined into a fixed phrase. For example, a duration of 75 gives the phrase
     * with 75 in the middle. A duration that was never set shows 0.
     */
    @Override
    public String getContent() {
        return "视频通话时长 " + duration + " 秒";
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
