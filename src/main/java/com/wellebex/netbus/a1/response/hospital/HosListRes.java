/*
 * Holds one hospital list entry: a boxed hosId that stays null when absent, plus name and logo
 * strings.
 */
package com.wellebex.netbus.a1.response.hospital;

/**
 * 医院列表项
 */
public class HosListRes {
    private Long hosId;
    private String name;
    private String logo;

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
