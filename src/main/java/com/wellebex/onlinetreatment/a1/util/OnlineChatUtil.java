package com.wellebex.onlinetreatment.a1.util;

import com.wellebex.bridge.enums.ChatMessageConsType;

/**
 * 在线咨询工具：咨询类型（consType）与聊天类别（classType）的换算
 */
public class OnlineChatUtil {

    /**
     * 是否咨询。医生列表传入 consType，聊天室传入 classType，两种都认。
     */
    public static boolean isConsult(String type) {
        for (ChatMessageConsType consType : ChatMessageConsType.values()) {
            if (consType.getName().equals(type) || consType.getClassType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * consType 对应的聊天类别；非咨询类型原样返回
     */
    public static String getClassType(String consType) {
        for (ChatMessageConsType type : ChatMessageConsType.values()) {
            if (type.getName().equals(consType)) {
                return type.getClassType();
            }
        }
        return consType;
    }

    /**
     * classType 对应的咨询类型；非咨询类别原样返回
     */
    public static String getConsType(String classType) {
        for (ChatMessageConsType type : ChatMessageConsType.values()) {
            if (type.getClassType().equals(classType)) {
                return type.getName();
            }
        }
        return classType;
    }
}
