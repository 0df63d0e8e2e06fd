/*
 * Works like the plain listener, but also receives the server's two timestamp strings exactly as
 * they arrived.
 */
package com.wellebex.net.listener;

import java.util.List;

/**
 * 带服务器时间的网络请求回调（主线程）：msg、nowTimeStamp、endTimeStamp
 */
public interface IHttpRequestTimeListener<T> {

    void onSuccess(T data, List<T> dataList, String msg, String nowTimeStamp, String endTimeStamp);

    void onFail(String kind, String msg);
}
