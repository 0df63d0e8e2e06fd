/*
 * A single-constant enum that is passed to MessageRefreshEvent's constructor.
 */
package com.wellebex.bridge.enums;

/**
 * 消息刷新范围
 */
public enum MessageRefreshTypeEnum {
    TYPE_ALL
}
