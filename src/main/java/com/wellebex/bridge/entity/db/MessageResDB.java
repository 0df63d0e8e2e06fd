/*
 * Holds one row of the message table as MessageDataBaseUtil.saveMessage writes it, one field per
 * column. idenyityId fills identity_id, the column that names a sender row by its _id. uuid fills
 * the UNIQUE column, so saving the same uuid again stores nothing.
 */
package com.wellebex.bridge.entity.db;

/**
 * 本地消息库中的一条消息，表 message；content 为按 topic 组织的 JSON
 */
public class MessageResDB {

    private long idenyityId;
    private String uuid;
    /**
     * Written unchanged to is_read as an integer; no range is checked here.
     */
    private int isRead;
    private String usId;
    private String summary;
    /**
     * Written to the date INTEGER column as given; its unit is whatever the caller supplies.
     */
    private long date;
    private String content;

    public long getIdenyityId() {
        return idenyityId;
    }

    public void setIdenyityId(long idenyityId) {
        this.idenyityId = idenyityId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getUsId() {
        return usId;
    }

    public void setUsId(String usId) {
        this.usId = usId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
