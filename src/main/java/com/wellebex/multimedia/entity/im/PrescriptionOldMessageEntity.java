/*
 * Carries a prescription image. It holds the pixel size, the image link and a description, and
 * getContent returns the description.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 处方图片（事件 7005）
 */
public class PrescriptionOldMessageEntity extends BaseCustomMessageEntity {
    /**
     * Primitive ints, so a size that is never set reads 0 rather than null. Code that divides by
     * these values, for example to get an aspect ratio, has to guard against 0.
     */
    private int width;
    private int height;
    private String url;
    private String desc;

    /**
     * Returns the description, not the link. It is null when setDesc never runs.
     */
    @Override
    public String getContent() {
        return desc;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
