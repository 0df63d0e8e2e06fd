/*
 * Reports the outcome of a revoke request: success, a failure code, or an exception.
 */
package com.wellebex.multimedia.callback;

/**
 * 撤回消息结果回调，508 为超过可撤回时间
 */
public interface MultimediaRevokeMessageCallBack {
    void onSuccess();

    void onFail(int code);

    void onException(Throwable throwable);
}
