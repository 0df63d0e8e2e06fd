/*
 * Wraps the orderType enum, whose public field named status actually holds the bizType string.
 * Every string equals its constant's name, so for these values orderType.valueOf(code) and a scan
 * on status find the same constant. The comparison is case-sensitive, so a lowercase code matches
 * neither way.
 */
package com.wellebex.bridge.enums;

/**
 * 订单中心订单类型（bizType）
 */
public class OrderCenterOrderType {

    public enum orderType {
        PAYMENT("PAYMENT"),             // 缴费
        REG("REG"),                     // 挂号
        OLT("OLT"),                     // 图文问诊
        DRUG("DRUG"),                   // 购药
        COMMODITY("COMMODITY"),         // 商品
        REVISIT_CARD("REVISIT_CARD"),   // 复诊卡
        AGENT_REG("AGENT_REG"),         // 代挂号
        REG_NOTIFY("REG_NOTIFY"),       // 挂号提醒
        TRIAGE_CONSULT("TRIAGE_CONSULT"), // 问诊会诊
        GREAT_PAT("GREAT_PAT"),         // 专家会诊
        MEDICINE("MEDICINE");           // 购药咨询

        public final String status;

        orderType(String status) {
            this.status = status;
        }
    }
}
