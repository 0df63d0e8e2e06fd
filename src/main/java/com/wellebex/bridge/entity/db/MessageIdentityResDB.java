/*
 * Holds one row of message_identity as MessageDataBaseUtil reads and writes it. ciden, cid and
 * patid together identify a row, while clg and cn are the columns rewritten when the same triple
 * is saved again. The Long fields may be null, and a null is matched as null in the lookup.
 */
package com.wellebex.bridge.entity.db;

/**
 * 本地消息库中的消息发送者（医生或系统消息），表 message_identity
 */
public class MessageIdentityResDB {

    private String ciden;
    private Long cid;
    private String clg;
    private String cn;
    private Long patid;

    public String getCiden() {
        return ciden;
    }

    public void setCiden(String ciden) {
        this.ciden = ciden;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getClg() {
        return clg;
    }

    public void setClg(String clg) {
        this.clg = clg;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public Long getPatid() {
        return patid;
    }

    public void setPatid(Long patid) {
        this.patid = patid;
    }
}
