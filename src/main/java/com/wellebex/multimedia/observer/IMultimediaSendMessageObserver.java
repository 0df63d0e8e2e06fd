/*
 * Callback contract that reports the final send outcome for one message id.
 */
package com.wellebex.multimedia.observer;

/**
 * 消息发送状态监听：每条发出的消息有了结果时通知
 */
public interface IMultimediaSendMessageObserver {
    void onSendStatusChanged(String msgId, boolean isSuccess);
}
