/*
 * Groups two enums. OnlineChatConsStatus holds the server status string in a public final field
 * that equals each constant's name. ConsEndType has no field at all.
 */
package com.wellebex.bridge.enums;

/**
 * 在线咨询枚举
 */
public class OnlineChatEnums {

    /** 咨询状态 */
    public enum OnlineChatConsStatus {
        NEW("NEW"),             // 待接诊
        ING("ING"),             // 咨询中
        FINISH("FINISH"),       // 已完成
        EXC_CLOSE("EXC_CLOSE"), // 异常关闭
        EXPIRED("EXPIRED");     // 已过期

        public final String status;

        OnlineChatConsStatus(String status) {
            this.status = status;
        }
    }

    /** 咨询结束类型（按名称比较） */
    public enum ConsEndType {
        INVALID
    }
}
