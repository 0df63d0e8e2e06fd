package com.wellebex.multimedia.listener;

/**
 * 文件上传监听（本程序中无调用方实现）
 */
public interface MutimediaFileUploadListener {
}
