/*
 * Builds Universal Image Loader display options that show one placeholder drawable while loading,
 * on failure and for an empty URI, and cache results both in memory and on disk.
 */
package com.wellebex.core.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载参数
 */
public final class Handler_Image {

    private Handler_Image() {
    }

    /** 加载中、失败及空地址时都显示 defaultDrawableRes */
    public static DisplayImageOptions getImageOptions(int defaultDrawableRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultDrawableRes)
                .showImageOnFail(defaultDrawableRes).showImageForEmptyUri(defaultDrawableRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
