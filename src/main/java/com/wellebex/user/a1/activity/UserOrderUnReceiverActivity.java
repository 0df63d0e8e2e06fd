/*
 * Shows an intro page in a web view, picked by the "regAroCommon" intent extra. The extra is
 * mapped to a page key, the server is asked for that page's URL, and the URL is loaded on success.
 * On failure a failure view is shown, and tapping it sends the request again.
 */
package com.wellebex.user.a1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.system.AppIntroHtmlRes;

import java.util.List;

/**
 * 未收到通知Activity
 *
 */
public class UserOrderUnReceiverActivity extends WellebexBaseActivity{
	@InjectView
	private CustomWebView webView;
	@InjectView
	private Toolbar wellebexToolBar;//头部导航栏

	/**
	 * funH5 holds the page key sent to the server; it stays unset when the extra matches neither
	 * known value.
	 */
	private String funH5,funKey;
	
    @Override
    protected int getLayoutId() {
      return R.layout.wellebex_activity_user_order_unreceiver;
    }
    
    @Override
    protected void initLayout() {
        this.setToolBar(wellebexToolBar);//设置导航
        
        funKey = this.getIntent().getStringExtra("regAroCommon");
        //未收到通知提醒
        if("unReceiverNotify".equals(funKey)){
        	funH5 =  "yun_unnotify_declaration";
        }else if("regAroIntro".equals(funKey)){
        	//经纪人入驻说明
        	funH5="yun_agent_reg_declaration";
        }
        setTitle(R.string.wellebex_order_center_header_title_fun_intro);
        initWholeView();
       	// Skips the request when neither branch chose a page key, so an unknown or missing extra
       	// makes no network call.
       	if (!Handler_String.isEmpty(funH5)) {
       		showUnNotifyDec();
    	}
    }
    /**
     * 获取并显示未收到通知说明
     */
    private void showUnNotifyDec() {
    	showProgressDialog(this);
    	SystemRequestManager.requestAppIntroHtmlUrl(this,null,funH5, new IHttpRequestListener<AppIntroHtmlRes>() {
    	    @Override
    	    public void onSuccess(AppIntroHtmlRes data, List<AppIntroHtmlRes> dataList, String exceptionStr) {
    	      cancelProgressDialog();
    	      setViewByStatus(SUCCESS_VIEW);//加载核心内容
    	      // A null result still switches to the success view but leaves the web view without a
    	      // page.
    	      if(data != null){
    	    	  webView.loadUrl(data.getUrl()); //加载详情页面
    	      }
    	    }

    	    @Override
    	    public void onFail(String kind, String msg) {
    	      cancelProgressDialog();
    	      ToastUtil.showCustomToast(UserOrderUnReceiverActivity.this, msg);
    	      endProgress();
    	      // Tapping the failure view calls showUnNotifyDec again, which reopens the progress
    	      // dialog and resends the same funH5 key.
    	      setViewByStatus(FAIL_VIEW)
    	          .setOnClickListener(new View.OnClickListener() {
    	            @Override
    	            public void onClick(View v) {
    	              //加载失败，点击重新加载
    	            	showUnNotifyDec() ;
    	            }
    	          });
    	    }
    	  });
    }

}
