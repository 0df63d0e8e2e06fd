/*
 * Chooses where chat images are stored and how each new image file is named.
 */
package com.wellebex.multimedia.utils;

import android.content.Context;

import java.io.File;

/**
 * 聊天图片的保存位置与文件名
 */
public class MultimediaImageUtil {

    /**
     * 图片目录，以 "/" 结尾
     */
    public static String getImagePath(Context context) {
        // Uses the internal cache directory when the external cache directory is unavailable.
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "chatimage")
                .getAbsolutePath() + File.separator;
    }

    public static String getImageName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
