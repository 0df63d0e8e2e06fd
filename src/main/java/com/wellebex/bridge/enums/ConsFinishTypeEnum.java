/*
 * Carries the finish type as a string equal to the constant name, read through getType.
 */
package com.wellebex.bridge.enums;

/**
 * 咨询结束方式
 */
public enum ConsFinishTypeEnum {
    /**
     * 用户端结束（私人医生条数用完）
     */
    USER_CLIENT_FINISH("USER_CLIENT_FINISH");

    private final String type;

    ConsFinishTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
