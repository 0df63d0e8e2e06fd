/*
 * Adds a group keyword to the fields inherited from HerbsOptionsRes, identifying one group within
 * the unpaid-fee list.
 */
package com.wellebex.netbus.a1.response.selfpay;

/**
 * 待缴费列表中的一组缴费单，带组的中药寄送选项
 */
public class UnpaidGroupRes extends HerbsOptionsRes {

    private String groupKeyword;

    public String getGroupKeyword() {
        return groupKeyword;
    }

    public void setGroupKeyword(String groupKeyword) {
        this.groupKeyword = groupKeyword;
    }
}
