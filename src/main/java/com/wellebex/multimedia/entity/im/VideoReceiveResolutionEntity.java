/*
 * Carries a request to change video resolution, as a bare int. There is no getContent override, so
 * the base content field supplies the text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 对方请求切换视频清晰度
 */
public class VideoReceiveResolutionEntity extends BaseCustomMessageEntity {
    private int resolution;

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

}
