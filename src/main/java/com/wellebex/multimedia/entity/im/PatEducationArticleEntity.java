/*
 * Carries a patient-education article card. It holds the article id, a link, a title and a picture
 * link. getContent shows the title, so the base content field is ignored for this type.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 患教文章卡片
 */
public class PatEducationArticleEntity extends BaseCustomMessageEntity {
    /**
     * Boxed, so the id stays null until it is set.
     */
    private Long articleId;
    /**
     * Both links are stored as plain strings with no check on their format.
     */
    private String url;
    private String title;
    private String picUrl;

    /**
     * Returns the title only. The article id, the links and the base content field play no part in
     * the text.
     */
    @Override
    public String getContent() {
        return title;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
