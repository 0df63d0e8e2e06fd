/*
 * Delivers one page of messages from a history pull on IMultimediaIMController.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;

import java.util.List;

/**
 * 历史消息回调：list 按时间从早到晚；hasMore 表示更早的还有；lmt 为本页最早一条的时间（无则 0）
 */
public interface MultimediaPullHistoryCallBack {
    void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> list, boolean hasMore, long lmt);
}
