/*
 * Carries a shared article's id, url, title and picture url. There are no setters, so in this
 * class the values are set only by the four-argument constructor. The no-argument constructor
 * leaves all four null.
 */
package com.wellebex.netbus.a1.response.menu;

import java.io.Serializable;

/**
 * 文章分享信息（患教文章卡片打开文章页）
 */
public class MenuShareRes implements Serializable {
    private Long articleId;
    private String url;
    private String title;
    private String picUrl;

    public MenuShareRes() {
    }

    public MenuShareRes(Long articleId, String url, String title, String picUrl) {
        this.articleId = articleId;
        this.url = url;
        this.title = title;
        this.picUrl = picUrl;
    }

    public Long getArticleId() {
        return articleId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
