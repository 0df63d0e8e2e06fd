package com.wellebex.bridge.event;

import com.wellebex.bridge.enums.MessageRefreshTypeEnum;

/**
 * 消息已更新，消息列表需刷新
 */
public class MessageRefreshEvent {

    private final MessageRefreshTypeEnum type;

    public MessageRefreshEvent(MessageRefreshTypeEnum type) {
        this.type = type;
    }

    public MessageRefreshTypeEnum getType() {
        return type;
    }
}
