/*
 * Defines a custom message card for a check report, carrying patient details, the report sheet,
 * the hospital and the check date. The full constructor fills every field at once and stores the
 * patient name through the inherited setPatName. The empty constructor plus setters builds the
 * card piece by piece, and getContent yields the sheet name as the card's text.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 检查报告卡片（事件 7001）
 */
public class CheckMessageEntity extends BaseCustomMessageEntity {
    private String patSex;
    /**
     * Age and check date are kept as plain text and are not parsed here.
     */
    private String patAge;
    private String patPhone;
    private String sheetName;
    /**
     * A primitive, so a card built with the empty constructor reports hospital 0 until setHosId is
     * called.
     */
    private long hosId;
    private String hosName;
    private String sheetId;
    private String checkDate;

    public CheckMessageEntity() {
    }

    public CheckMessageEntity(String patName, String patSex, String patAge, String patPhone, String sheetName, long hosId, String hosName, String sheetId, String checkDate) {
        setPatName(patName);
        this.patSex = patSex;
        this.patAge = patAge;
        this.patPhone = patPhone;
        this.sheetName = sheetName;
        this.hosId = hosId;
        this.hosName = hosName;
        this.sheetId = sheetId;
        this.checkDate = checkDate;
    }

    @Override
    public String getContent() {
        return sheetName;
    }

    public String getPatSex() {
        return patSex;
    }

    public void setPatSex(String patSex) {
        this.patSex = patSex;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public String getPatPhone() {
        return patPhone;
    }

    public void setPatPhone(String patPhone) {
        this.patPhone = patPhone;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public long getHosId() {
        return hosId;
    }

    public void setHosId(long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

}
