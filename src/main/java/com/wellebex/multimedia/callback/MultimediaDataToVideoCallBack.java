package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 聊天界面通知宿主（视频）界面
 */
public interface MultimediaDataToVideoCallBack {

    /**
     * IM 数据加载中/加载结束
     */
    void onGetDataLoadingEventFromIM(boolean loading);

    /**
     * 视频相关的 IM 消息（邀请、挂断、取消、清晰度应答）
     */
    void onGetMessageFromIM(BaseCustomMessageEntity msg);

    /**
     * 订单状态变化（如已接单），宿主需重建聊天界面
     */
    void onGetResetActivityEventFromIM();

    /**
     * IM 已退出，结束视频邀请
     */
    void onGetFinishVideoInvitationEventFromIM();
}
