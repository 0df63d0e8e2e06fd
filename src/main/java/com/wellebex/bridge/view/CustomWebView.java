/*
 * Stacks a WebView and a full-size failure TextView in a FrameLayout; the failure view is drawn on
 * top because it is added second. Main-frame errors show the failure view only after
 * setUseFailView(true), and tapping it hides it and reloads. Every load method first hides the
 * failure view, so an earlier error does not cover new content. After onDestroy the WebView is
 * destroyed and must not be used again.
 */
package com.wellebex.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页视图：在本视图内打开链接，可附加请求头；setUseFailView(true) 时页面加载失败显示失败提示，点击重新加载
 */
public class CustomWebView extends FrameLayout {
    private final WebView webView;
    private final TextView failView;
    /**
     * Starts as an empty map, so loadUrl works before setHeader is called.
     */
    private Map<String, String> header = new HashMap<>();
    private boolean useFailView;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in sub-resources such as images are ignored; only a failed page load
                // shows the failure view.
                if (useFailView && request.isForMainFrame()) {
                    failView.setVisibility(View.VISIBLE);
                }
            }
        });
        addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        failView = new TextView(context);
        failView.setText(R.string.wellebex_web_fail_hint);
        failView.setGravity(android.view.Gravity.CENTER);
        failView.setBackgroundResource(R.color.wellebex_whole_view_background);
        failView.setVisibility(View.GONE);
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failView.setVisibility(View.GONE);
                // reload repeats the last request, including the page that failed.
                webView.reload();
            }
        });
        addView(failView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUseFailView(boolean useFailView) {
        this.useFailView = useFailView;
    }

    /** 每次打开链接附加的请求头 */
    public void setHeader(Map<String, String> header) {
        // null is replaced with an empty map, so loadUrl always passes a map.
        this.header = header == null ? new HashMap<String, String>() : header;
    }

    /** 带请求头打开链接 */
    public void loadUrl(String url) {
        failView.setVisibility(View.GONE);
        webView.loadUrl(url, header);
    }

    /** 不带请求头打开链接 */
    public void loadNorUrl(String url) {
        failView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    /** 显示 HTML 内容 */
    public void loadDataWithBaseURL(String baseUrl, String data) {
        failView.setVisibility(View.GONE);
        // Content is treated as HTML in UTF-8, with no history URL.
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
    }

    public void onDestroy() {
        // The WebView is detached from the view tree before it is destroyed.
        removeView(webView);
        webView.destroy();
    }
}
