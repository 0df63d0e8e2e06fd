/*
 * Holds the selected images as one process-wide instance. getSelectImgs hands out the live list,
 * so callers change the selection by editing that list directly.
 */
package com.wellebex.imageselect.core;

import com.wellebex.imageselect.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前已选中的图片
 */
public class ImageSelectObservable {
    private static final ImageSelectObservable INSTANCE = new ImageSelectObservable();
    private final List<ImageFolderBean> selectImgs = new ArrayList<>();

    public static ImageSelectObservable getInstance() {
        return INSTANCE;
    }

    public List<ImageFolderBean> getSelectImgs() {
        return selectImgs;
    }

    public void clearSelectImgs() {
        selectImgs.clear();
    }
}
