package com.wellebex.netbus.a1.response.creditmedical;

import java.io.Serializable;

/**
 * 用户开通信用就医的医院
 */
public class CreditUserAuthHosRes implements Serializable {

    private Long hosId;
    private String hosName;

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }
}
