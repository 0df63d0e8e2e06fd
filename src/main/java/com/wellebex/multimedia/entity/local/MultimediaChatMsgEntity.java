/*
 * Wraps one row of the chat list. The row pairs a source type and a detail type, which pick how it
 * is drawn, with a payload of any type T, such as a message entity or a plain string. Every field
 * is set once in the constructor and has no setter, so a row has to be rebuilt to change it.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;

/**
 * 聊天列表的一行：位置、展示类型和消息内容（实体或文字）
 */
public class MultimediaChatMsgEntity<T> {
    private MessageSourceType messageSourceType;
    private MessageDetailType messageDetailType;
    private T messageInfo;

    /**
     * Stores the arguments as given. Null values, including a null payload, are accepted here and
     * reach whatever reads the row.
     */
    public MultimediaChatMsgEntity(MessageSourceType messageSourceType, MessageDetailType messageDetailType, T messageInfo) {
        this.messageSourceType = messageSourceType;
        this.messageDetailType = messageDetailType;
        this.messageInfo = messageInfo;
    }

    public MessageSourceType getMessageSourceType() {
        return messageSourceType;
    }

    public MessageDetailType getMessageDetailType() {
        return messageDetailType;
    }

    public T getMessageInfo() {
        return messageInfo;
    }
}
