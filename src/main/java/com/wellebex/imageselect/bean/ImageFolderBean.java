/*
 * Holds one image path; it is Serializable so a list of these can travel as an intent extra.
 */
package com.wellebex.imageselect.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageFolderBean implements Serializable {
    private String path;

    public ImageFolderBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
