package com.wellebex.multimedia.contants;

/**
 * 消息在聊天窗口中的位置：对方 / 自己 / 居中的系统提示
 */
public enum MessageSourceType {
    /**
     * Only three positions exist; every message maps to exactly one.
     */
    LEFT, RIGHT, CENTER
}
