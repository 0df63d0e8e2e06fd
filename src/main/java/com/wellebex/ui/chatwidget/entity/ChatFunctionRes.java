/*
 * Holds one entry of the chat function menu: a code, a numeric id, a display name and newFlag.
 * ChatInputWidget shows the name and appends a dot marker while newFlag is set, re-reading it
 * after each click.
 */
package com.wellebex.ui.chatwidget.entity;

/**
 * 聊天输入面板的一个功能菜单
 */
public class ChatFunctionRes {
    private String code;
    private int funId;
    private String funName;
    private boolean newFlag;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFunId() {
        return funId;
    }

    public void setFunId(int funId) {
        this.funId = funId;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }
}
