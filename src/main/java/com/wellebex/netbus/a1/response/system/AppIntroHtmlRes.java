/*
 * Wraps the single URL of the app introduction page, stored as given.
 */
package com.wellebex.netbus.a1.response.system;

/**
 * 应用介绍页
 */
public class AppIntroHtmlRes {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
