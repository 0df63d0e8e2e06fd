/*
 * Instances carry no state, so the event's type alone is the signal.
 */
package com.wellebex.bridge.event;

import com.wellebex.bridge.enums.MessageRefreshTypeEnum;

/**
 * 消息已更新，消息列表需刷新
 */
public class MessageRefreshEvent {

    public MessageRefreshEvent(MessageRefreshTypeEnum type) {
    }
}
