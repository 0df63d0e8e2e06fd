/*
 * Pairs each consultation kind with a request name and a chat class, read through getName and
 * getClassType. Only PHOTO_TEXT has two different values. Finding the constant for a chat class
 * such as NML therefore needs getClassType, since no constant is named NML.
 */
package com.wellebex.bridge.enums;

/**
 * 在线咨询类型（consType）。每种咨询有自己的名称（发给服务器的 consType）和聊天的消息类别（classType）：
 * 图文咨询的聊天类别是 NML，其余咨询的类别与名称相同。不在此列的类别（如在线诊疗 OLT、私人医生 MYP）不是咨询。
 */
public enum ChatMessageConsType {
    /** 图文咨询 */
    PHOTO_TEXT("PHOTO_TEXT", "NML"),
    /** 分诊咨询 */
    TRIAGE_CONSULT("TRIAGE_CONSULT", "TRIAGE_CONSULT"),
    /** 名医咨询 */
    GREAT_PAT("GREAT_PAT", "GREAT_PAT"),
    /** 购药咨询 */
    MEDICINE("MEDICINE", "MEDICINE"),
    /** 报告解读 */
    INTERPRET_REPORT("INTERPRET_REPORT", "INTERPRET_REPORT");

    private final String name;
    private final String classType;

    ChatMessageConsType(String name, String classType) {
        this.name = name;
        this.classType = classType;
    }

    public String getName() {
        return name;
    }

    public String getClassType() {
        return classType;
    }
}
