/*
 * Shows the intro page for withheld appointment booking and decides whether the user may continue.
 * Setup reads the launch extras and then runs a fixed chain: getUseableCount fetches how many
 * bookings are still available and enables the next button only for a positive number; only after
 * that succeeds does requestIntro fetch the intro URL into the web view and set up a first-time
 * guidance overlay. Either request, on failure, shows a fail view whose click retries that same
 * request. The next button forwards the saved extras to the site-choice screen, and a login
 * callback restarts the chain.
 */
package com.wellebex.register.a1.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.RegHoldServiceManager;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.system.AppIntroHtmlRes;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.util.List;

/**
 * @功能: 益兴见预约说明界面
 */
public class RegWithholdIntroActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private TextView nextBtn;

    @InjectView
    private CustomWebView webView;

    @InjectView
    private View guidanceView;

    /**
     * The boxed id fields get -1 from getIntentData when an extra is missing, never null.
     */
    private Long mDocId;
    private Long mDeptId;
    private String mBranchHosName;

    private Long mHosId;
    private String mHosName;
    private String mHosLogo;

    private int mRegType;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_withhold_intro_a1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(R.string.wellebex_withhold_intro_title);
        initWholeView(R.id.webView, null, 0, null, 0, true, -1);

        getIntentData();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至预约站点选择界面
                goChooseAroActivity();
            }
        });

        // Starts the count-then-intro chain; requestIntro is only reached from getUseableCount's
        // success.
        getUseableCount();
    }

    /**
     * 获取益兴见说明页面
     */
    private void requestIntro() {
        // Opens the login screen when no real login exists, but does not return, so the request
        // below is still sent.
        if (!WellebexUserManager.isUserRealLogined()) {
            openLoginActivity();
        }
        startProgress();
        // The server picks the page by this fixed key and the hospital id.
        SystemRequestManager.requestAppIntroHtmlUrl(this, mHosId, "yun_agent_reg_declaration", new IHttpRequestListener<AppIntroHtmlRes>() {
            @Override
            public void onSuccess(AppIntroHtmlRes data, List<AppIntroHtmlRes> dataList, String totalCount) {
                endProgress();
                setViewByStatus(SUCCESS_VIEW);
                webView.loadNorUrl(data.getUrl());
                initGuidanceView();
            }

            @Override
            public void onFail(String kind, String msg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestIntro();
                    }
                });
            }
        });
    }

    /**
     * 获取益兴见可用预约单量
     */
    private void getUseableCount() {
        if (!WellebexUserManager.isUserRealLogined()) {
            openLoginActivity();
        }
        startProgress();
        RegHoldServiceManager.getUseableCountDetail(this, new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String data, List<String> dataList, String totalCount) {
                endProgress();
                // The count stays 0 when data cannot be parsed: "3" enables the button, but "abc"
                // or null leaves it disabled.
                int count = 0;
                try {
                    count = Integer.valueOf(data);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 当前状态判断可预约单量是否大于0
                nextBtn.setEnabled(count > 0);
                requestIntro();
            }

            @Override
            public void onFail(String kind, String msg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUseableCount();
                    }
                });
            }
        });
    }

    private void goChooseAroActivity() {
        BaseJSONObject parms = new BaseJSONObject();
        // Each launch extra is passed on under the same key it was read with.
        parms.put("hosId", mHosId);
        parms.put("docId", mDocId);
        parms.put("hosName", mHosName);
        parms.put("hosLogo", mHosLogo);
        parms.put("depId", mDeptId);
        parms.put("branchHosTitle", mBranchHosName);
        parms.put("regType", mRegType);
        openNewActivity(RegisterActionContants.ACTION_REG_WITHARO_CHOOSE_A1.val(), parms);
    }

    private void getIntentData() {
        // 获取Intent数据
        mDocId = getIntent().getLongExtra("docId", -1);
        mDeptId = getIntent().getLongExtra("depId", -1);

        mHosId = getIntent().getLongExtra("hosId", -1);
        mHosName = getIntent().getStringExtra("hosName");
        mHosLogo = getIntent().getStringExtra("hosLogo");
        mRegType = getIntent().getIntExtra("regType", -1);

        mBranchHosName = getIntent().getStringExtra("branchHosTitle");
    }

    /**
     * 初始化新手引导
     */
    private void initGuidanceView() {
        // The top padding is toolbar height plus middle spacing, plus the status bar height on
        // KitKat and later. For example, 56 + 16 + 24 gives 96 px, which keeps the overlay content
        // below the toolbar.
        int guidanceTopMargin = getResources().getDimensionPixelSize(R.dimen.wellebex_app_toolbar_height)
                + getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_middle_spacing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            guidanceTopMargin += statusBarHeight;
        }
        guidanceView.setPadding(0, guidanceTopMargin, 0, 0);

        guidanceView.setVisibility(View.GONE);
        // The shown flag is stored per user id, so each account sees the overlay once until it
        // taps it away. It is hidden first and shown only if the flag is not set.
        final String guidanceKey = String.format("withholdIntroKey_%s", WellebexUserManager.getInstance().getUsId());
        boolean isGuidanceHasShow = SharedPreferencesUtil.getXmlBooleanData(guidanceKey);
        if (!isGuidanceHasShow) {
            guidanceView.setVisibility(View.VISIBLE);
            guidanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.setData(guidanceKey, true);
                    guidanceView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onUserLogin() {
        // Reruns the whole count-then-intro chain after a login.
        getUseableCount();
    }

    @Override
    public void onUserLogout() {

    }
}
