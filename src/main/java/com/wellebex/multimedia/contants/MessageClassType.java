/*
 * Lists order categories, each carrying a string code equal to its constant name. The code is kept
 * in a field, so renaming a constant leaves it unchanged.
 */
package com.wellebex.multimedia.contants;

/**
 * 订单（会话）类别：NML 咨询，OLT 在线诊疗，MYP 我的医生，MEDICINE 购药
 */
public enum MessageClassType {
    NML("NML"), OLT("OLT"), MYP("MYP"), MEDICINE("MEDICINE");

    private final String classType;

    MessageClassType(String classType) {
        this.classType = classType;
    }

    public String getClassType() {
        return classType;
    }
}
