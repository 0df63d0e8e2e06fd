/*
 * Carries an image message with a local file path, a remote link and a pixel size. The text comes
 * from the base content field.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 图片消息
 */
public class MultimediaChatPicEntity extends BaseCustomMessageEntity {
    /**
     * localPath and url are separate, so an image can have either or both. Nothing here keeps them
     * in step.
     */
    private String localPath;
    private String url;
    /**
     * Primitive ints, so a size that was never set reads 0. Any ratio computed from these values
     * must guard against 0.
     */
    private int width;
    private int height;

    public MultimediaChatPicEntity() {
    }

    /**
     * Sets only the image fields. msgId and the other base fields stay unset, so until they are
     * filled this entity equals only itself and hashes by identity.
     */
    public MultimediaChatPicEntity(String localPath, String url, int width, int height) {
        this.localPath = localPath;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
