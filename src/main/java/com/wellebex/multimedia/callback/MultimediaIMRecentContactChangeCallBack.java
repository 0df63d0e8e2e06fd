package com.wellebex.multimedia.callback;

/**
 * 最近会话变化回调（本程序中无调用方实现）
 */
public interface MultimediaIMRecentContactChangeCallBack {
}
