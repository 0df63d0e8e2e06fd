/*
 * Lists video quality levels with integer codes: SD is 0 and HD is 1.
 */
package com.wellebex.multimedia.contants;

/**
 * 视频清晰度
 */
public enum MultimediaVideoResolutionType {
    SD(0), HD(1);

    private final int code;

    MultimediaVideoResolutionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
