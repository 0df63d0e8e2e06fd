/*
 * Packs the selection into a result intent and unpacks it on the receiving side under one shared
 * key.
 */
package com.wellebex.imageselect.utils;

import android.content.Intent;

import com.wellebex.imageselect.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页的返回结果
 */
public class ImageSelectResultUtil {
    public static final String KEY_SELECT_IMAGES = "selectImages";

    public static Intent toResult(List<ImageFolderBean> images) {
        // Copies into an ArrayList, which is Serializable, taking the selection as it stands at
        // this call.
        return new Intent().putExtra(KEY_SELECT_IMAGES, new ArrayList<>(images));
    }

    @SuppressWarnings("unchecked")
    public static List<ImageFolderBean> getResult(Intent data) {
        // Returns null for a null intent or when the extra is missing.
        return data == null ? null : (List<ImageFolderBean>) data.getSerializableExtra(KEY_SELECT_IMAGES);
    }
}
