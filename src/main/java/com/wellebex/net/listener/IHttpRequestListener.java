/*
 * Receives the converted data object, the converted list and the server message, or else a failure
 * kind and message.
 */
package com.wellebex.net.listener;

import java.util.List;

/**
 * 网络请求回调（主线程）
 */
public interface IHttpRequestListener<T> {

    void onSuccess(T data, List<T> dataList, String msg);

    void onFail(String kind, String msg);
}
