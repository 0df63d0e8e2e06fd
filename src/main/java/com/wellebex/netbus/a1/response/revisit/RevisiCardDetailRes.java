/*
 * Holds a doctor's revisit-card detail: an id and a status kept as text, plus a boxed doctor id
 * that can be null. It is Serializable so instances can go into Intent or Bundle extras.
 */
package com.wellebex.netbus.a1.response.revisit;

import java.io.Serializable;

/**
 * 医生的复诊卡（私人医生服务）详情
 */
public class RevisiCardDetailRes implements Serializable {
    private String dcbId;
    private String dcbStatus;
    private Long docId;

    public String getDcbId() {
        return dcbId;
    }

    public void setDcbId(String dcbId) {
        this.dcbId = dcbId;
    }

    public String getDcbStatus() {
        return dcbStatus;
    }

    public void setDcbStatus(String dcbStatus) {
        this.dcbStatus = dcbStatus;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

}
