/*
 * Opens an imaging report in the in-app web screen. With a non-empty eimgUrl it goes straight to
 * openWeb. Otherwise it asks the server through ReportRequestManager and opens whatever URL the
 * success callback delivers. A failed lookup only shows the server's message as a toast.
 */
package com.wellebex.report.a1.util;

import android.content.Context;
import android.content.Intent;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.ReportRequestManager;

import java.util.List;

/**
 * 报告帮助类
 */
public class ReportUtil {

    /**
     * 打开影像报告网页；eimgUrl 为空时先向服务器取地址
     */
    public static void startToEimgWebActivity(final Context context, long hosId, long patId, String sheetId, String eimgUrl, final String title) {
        if (!Handler_String.isEmpty(eimgUrl)) {
            openWeb(context, eimgUrl, title);
            return;
        }
        ReportRequestManager.getReportEimgUrl(context, hosId, patId, sheetId, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String url, List<String> dataList, String msg) {
                openWeb(context, url, title);
            }

            @Override
            public void onFail(String kind, String msg) {
                ToastUtil.showCustomToast(context, msg);
            }
        });
    }

    private static void openWeb(Context context, String url, String title) {
        // The target screen is found by action string, not by class, and the URL and title travel
        // as the "articlelUrl" and "articleTitle" extras.
        Intent intent = new Intent(CommentActionContants.ACTION_WEB_A1.val());
        intent.putExtra("articlelUrl", url);
        intent.putExtra("articleTitle", title);
        context.startActivity(intent);
    }
}
