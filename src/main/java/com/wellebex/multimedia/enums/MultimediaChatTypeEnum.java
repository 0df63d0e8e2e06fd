/*
 * Names the two kinds of conversation a chat can belong to, single or team.
 */
package com.wellebex.multimedia.enums;

/**
 * 会话类型：单聊 / 群聊
 */
public enum MultimediaChatTypeEnum {
    SINGLE, TEAM
}
