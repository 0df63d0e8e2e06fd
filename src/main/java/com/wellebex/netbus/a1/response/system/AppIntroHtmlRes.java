package com.wellebex.netbus.a1.response.system;

/**
 * 应用介绍页
 */
public class AppIntroHtmlRes {
    private String code;
    private String title;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
