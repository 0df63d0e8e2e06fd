package com.wellebex.multimedia.contants;

/**
 * 消息显示位置：LEFT 对方，RIGHT 自己，CENTER 系统
 */
public enum MessageSourceType {
    LEFT, RIGHT, CENTER
}
