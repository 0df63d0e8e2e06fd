package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 图片消息
 */
public class MultimediaChatPicEntity extends BaseCustomMessageEntity {
    private String path;
    private String url;
    private int width;
    private int height;

    public MultimediaChatPicEntity() {
    }

    public MultimediaChatPicEntity(String path, String url, int width, int height) {
        this.path = path;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
