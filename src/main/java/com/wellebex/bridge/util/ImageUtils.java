/*
 * Builds display options for Universal Image Loader that show given drawables while loading, for
 * an empty URI and on failure, and that cache images in memory and on disk. The one-argument form
 * uses one drawable for all three states.
 */
package com.wellebex.bridge.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载参数
 */
public class ImageUtils {

	public static DisplayImageOptions createDisplayImageOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * 加载中、地址为空、加载失败都显示默认图
	 */
	public static DisplayImageOptions createDisplayImageOptions(int defaultResId) {
		return createDisplayImageOptions(defaultResId, defaultResId, defaultResId);
	}
}
