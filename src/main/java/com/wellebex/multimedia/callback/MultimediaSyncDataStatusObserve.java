package com.wellebex.multimedia.callback;

/**
 * 登录后数据同步完成监听（本程序中无调用方实现）
 */
public interface MultimediaSyncDataStatusObserve {
}
