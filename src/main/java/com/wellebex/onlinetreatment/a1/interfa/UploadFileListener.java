/*
 * Callback pair for a batch upload: either one success with all file addresses, or a failure.
 */
package com.wellebex.onlinetreatment.a1.interfa;

import java.util.List;

/**
 * 文件上传结果
 */
public interface UploadFileListener {

    /**
     * @param fileUrls 按上传顺序的文件地址
     */
    void uploadSuccess(List<Object> fileUrls);

    void uploadFail();
}
