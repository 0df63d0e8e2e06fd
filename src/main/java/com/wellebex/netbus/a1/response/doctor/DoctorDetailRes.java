/*
 * Wraps a DocDetailRes under docBasicInfo; it can be serialized because that type is Serializable
 * too.
 */
package com.wellebex.netbus.a1.response.doctor;

import java.io.Serializable;

/**
 * 医生详情（新版）
 */
public class DoctorDetailRes implements Serializable {
    private DocDetailRes docBasicInfo;

    public DocDetailRes getDocBasicInfo() {
        return docBasicInfo;
    }

    public void setDocBasicInfo(DocDetailRes docBasicInfo) {
        this.docBasicInfo = docBasicInfo;
    }

}
