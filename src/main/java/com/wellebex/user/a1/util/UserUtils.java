/*
 * Fetches the logged-in user's IM account from the server, logs it into the IM service, then
 * tidies up the calling screen. Each of the three paths shown ends in afterLogin: request failure,
 * a null account, and an IM login result of either kind. So the progress dialog is dismissed
 * whether or not IM login happens.
 */
package com.wellebex.user.a1.util;

import android.content.Intent;

import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserIMRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

import java.util.List;

/**
 * 用户相关工具
 */
public class UserUtils {

    /**
     * 登录成功后：向服务器取本人的IM账号和 token 并登录IM；完成后关闭进度框，
     * isFinish 时关闭当前页（当前页是应用的启动页时先进入首页）。
     */
    public static void loginIMAccount(final boolean isFinish, final WellebexBaseActivity activity) {
        UserIMRequestManager.getUserIMAccountRes(activity, null, null, "P", new IHttpRequestListener<UserIMAccountRes>() {
            @Override
            public void onSuccess(UserIMAccountRes data, List<UserIMAccountRes> dataList, String msg) {
                if (data == null) {
                    afterLogin(isFinish, activity);
                    return;
                }
                // The IM login result is ignored. Success and failure continue the same way, so a
                // failed IM login does not hold the user on this screen.
                MultimediaIMManager.getInstance().loginIMServer(data.getAccid(), data.getToken(), new MultimediaIMLoginCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String errMsg) {
                        afterLogin(isFinish, activity);
                    }
                });
            }

            @Override
            public void onFail(String kind, String msg) {
                afterLogin(isFinish, activity);
            }
        });
    }

    private static void afterLogin(boolean isFinish, WellebexBaseActivity activity) {
        activity.cancelProgressDialog();
        if (isFinish) {
            // A screen started with ACTION_MAIN is the app's entry screen, so the home screen is
            // opened before it finishes rather than leaving the app.
            if (Intent.ACTION_MAIN.equals(activity.getIntent().getAction())) {
                activity.openHomeActivity();
            }
            activity.finish();
        }
    }
}
