/*
 * Holds the reply to ending a consultation: the consultation id and its status string, both
 * nullable and filled only through the setters.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import java.io.Serializable;

/**
 * 结束咨询结果
 */
public class OnlineConsFinishRes implements Serializable {
    private Long consId;
    private String consStatus;

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }

    public String getConsStatus() {
        return consStatus;
    }

    public void setConsStatus(String consStatus) {
        this.consStatus = consStatus;
    }

}
