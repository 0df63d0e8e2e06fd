/*
 * Reports whether an IM login succeeded, along with an error message.
 */
package com.wellebex.multimedia.callback;

/**
 * IM登录结果回调
 */
public interface MultimediaIMLoginCallback {
    void onResult(boolean isSuccess, String errMsg);
}
