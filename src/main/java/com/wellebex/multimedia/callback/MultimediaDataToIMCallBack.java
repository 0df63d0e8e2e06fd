package com.wellebex.multimedia.callback;

/**
 * 视频界面（宿主）通知聊天界面
 */
public interface MultimediaDataToIMCallBack {

    /**
     * 视频已结束，通知对方
     */
    void onGetFinishVideoEventFromVideo(String roomNo);

    /**
     * 收起聊天输入面板，返回面板是否在使用中
     */
    boolean onGetClosePanelFromVideo();

    /**
     * 停止语音播放
     */
    void onGetClosePlayAudio();
}
