/*
 * Reports a send outcome keyed by message id, with a code on failure.
 */
package com.wellebex.multimedia.callback;

/**
 * 发送消息结果回调
 */
public interface MultimediaSendMessageCallBack {
    void onSuccess(String msgId);

    void onFail(String msgId, int code);
}
