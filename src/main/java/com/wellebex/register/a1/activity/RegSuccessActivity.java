/*
 * Shows the outcome of a completed registration and drives a few follow-up actions around it.
 * initLayout reads the launch extras into fields, then starts several things that are not tied to
 * each other: an optional patient-card fetch, a coupon notice and refresh broadcast, a background
 * hotline lookup that adds RegSuccessFragment once it returns, and a coupon query. The fragment
 * calls back through IPayConfirmStatusListener for button labels, status texts, title changes and
 * button clicks. A RegDetailRes arriving over EventBus fills regDetail for the credit-pay text.
 * When confirmation succeeds, a top-up payment dialog may open if the hfucFlag extra and the
 * patient data allow it.
 */
package com.wellebex.register.a1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.enums.CouponOpTypeEnums;
import com.wellebex.bridge.enums.PayEnums;
import com.wellebex.bridge.event.RegEvent;
import com.wellebex.bridge.listener.IPayConfirmStatusListener;
import com.wellebex.bridge.util.CouponUtil;
import com.wellebex.bridge.util.HotlineUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.PatientRequestManager;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.a1.response.pay.PayConfirmStatusListRes;
import com.wellebex.netbus.a1.response.register.RegDetailRes;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.register.a1.fragment.RegSuccessFragment;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 挂号成功界面
 */
public class RegSuccessActivity extends WellebexBaseActivity implements IUserStatusListener, IPayConfirmStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;

    private long regId;         // 挂号ID
    private long hosId;         // 医院ID
    private String payBy;       // 支付渠道
    private String regNo;       // 挂号单号
    private double payCost;     // 实付金额
    private double cpCost;      // 优惠金额
    private int olPayFlag;      // 在线支付标志
    private String visitTime;   // 就诊时间
    private int regType;        // 挂号类型
    private String regTitle;
    private boolean isSuccess;  // 是否成功
    private String remark;      //挂号优惠备注
    private String phoneNum;    //取报告短信挂号人手机号
    /**
     * Holds the built-in default until initHotlineNumberForFragment overwrites it from a
     * background thread; getConfirmFailTextArray reads whichever value is present at that moment.
     */
    private String hotlineNumber = "4000000000";//客服热线电话(默认)

    private String hosName;    //医院名字
    private String hosDistName;    //院区


    //补差相关
    private String hfucFlag;    // 是否需要弹出确认补差的标志
    private PatientRes patientRes;  // 患者基本信息
    private PatientCardRes patientCardRes;  // 就诊卡信息
    /**
     * Stays null until onEventMainThread receives a RegDetailRes, so the credit-pay success text
     * must tolerate its absence.
     */
    private RegDetailRes regDetail;
    /**
     * Defaults to -1 when the extra is absent, and requestPatientCardData only runs for values
     * above 0.
     */
    private long pcId;  // 就诊卡ID

    /**
     * Kept so showFollowUpCostDialog does not stack a second dialog and so finish can dismiss an
     * open one.
     */
    private MaterialDialog followUpCostDialog;  // 跳转待缴费的底部弹框

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_success_a1;
    }

    @Override
    protected void initLayout() {
        // initLayout needs this order: getBundleData must run before the calls after it, because
        // each of them reads the fields it fills. The EventBus registration comes first so a
        // RegDetailRes posted during setup is not missed.
        EventBus.getDefault().register(this);

        setToolBar(wellebexToolBar);
        // Removes the back arrow, so the screen is left only through the fragment's buttons or a
        // logout.
        wellebexToolBar.setNavigationIcon(null);

        WellebexUserManager.getInstance().register(this);

        getBundleData();
        requestPatientCardData();
        initViewData();
        initHotlineNumberForFragment();

        CouponUtil.getReceivableCouponHttp(this, CouponOpTypeEnums.RegisterComplete);
    }

    /**
     * 联网去获取热线电话
     */
    private void initHotlineNumberForFragment() {
        // HotlineUtil.getHotlineNumber runs off the main thread. The fragment is only built
        // afterwards on the UI thread, so it is added after the lookup returns, and it already
        // sees the fetched number.
        new Thread() {
            @Override
            public void run() {
                hotlineNumber = HotlineUtil.getHotlineNumber();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFragment();
                    }
                });
            }
        }.start();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when an extra is missing: success true, ids and costs -1, regType 0,
            // olPayFlag 1. The string fields stay null.
            isSuccess = intent.getBooleanExtra("isSuccess", true);
            hosId = intent.getLongExtra("hosId", -1);
            regId = intent.getLongExtra("regId", -1);
            pcId = intent.getLongExtra("pcId", -1);
            payCost = intent.getDoubleExtra("payCost", -1);
            // The value is read under "payCoupon" into cpCost and handed to the fragment under the
            // same key.
            cpCost = intent.getDoubleExtra("payCoupon", -1);
            regNo = intent.getStringExtra("regNo");
            visitTime = intent.getStringExtra("visitTime");
            payBy = intent.getStringExtra("payBy");
            regType = intent.getIntExtra("regType", 0);
            olPayFlag = intent.getIntExtra("olPayFlag", 1);
            regTitle = intent.getStringExtra("regSuccessTitle");
            remark = intent.getStringExtra("payRemark");
            phoneNum = intent.getStringExtra("phoneNo");
            hosName = intent.getStringExtra("hosName");
            hosDistName = intent.getStringExtra("hosDistName");
            // Changed to "" because phoneNum is formatted into several hint strings, where null
            // would print as "null".
            if (phoneNum == null) {
                phoneNum = "";
            }
            hfucFlag = intent.getStringExtra("hfucFlag");
            // Both patient objects are keyed by their class name, not by a literal string.
            patientRes = intent.getParcelableExtra(PatientRes.class.getName());
            patientCardRes = intent.getParcelableExtra(PatientCardRes.class.getName());
        }
    }

    private void initViewData() {
        setTitle("");
        // A non-empty remark only triggers the fixed coupon message from resources; the remark
        // text itself is never shown.
        if (!Handler_String.isEmpty(remark)) {
            showCouponDiag();
        }

        RegEvent regEvent = new RegEvent();
        regEvent.setRegSuccess(true);
        // Posted on every entry to this screen, whether or not the registration succeeded.
        EventBus.getDefault().post(regEvent);//通知挂号记录刷新页面
    }

    private void showCouponDiag() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(Theme.LIGHT);
        builder.content(R.string.wellebex_coupon_dialog_label);
        builder.positiveText(R.string.wellebex_register_coupon_dialog_ok_label);
        builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
        // Both overrides only call super, so the dialog keeps the library's default button
        // handling.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
        builder.show();
    }

    /**
     * 显示挂号成功的界面Fragment
     */
    private void initFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            RegSuccessFragment fragment = new RegSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSuccess", isSuccess);
            bundle.putLong("hosId", hosId);
            // regId goes to the fragment under the key "bussinessId", not "regId".
            bundle.putLong("bussinessId", regId);
            bundle.putDouble("payCost", payCost);
            bundle.putDouble("payCoupon", cpCost);
            bundle.putString("regNo", regNo);
            bundle.putString("visitTime", visitTime);
            bundle.putString("payBy", payBy);
            bundle.putInt("regType", regType);
            bundle.putInt("olPayFlag", olPayFlag);
            bundle.putString("regSuccessTitle", regTitle);
            bundle.putString("phoneNo", phoneNum);

            bundle.putString("hosName", hosName);
            bundle.putString("hosDistName", hosDistName);

            fragment.setArguments(bundle);

            // A result fragment restored after the activity was recreated is shown again instead
            // of adding a second one.
            Fragment restored = fm.findFragmentById(R.id.layout_framelayout);
            // When a restored fragment is shown, the newly built fragment and its bundle are
            // thrown away, so the restored fragment keeps the arguments it was created with.
            if (restored != null) {
                ft.show(restored);
            } else {
                ft.add(R.id.layout_framelayout, fragment);
            }

            // The commit runs from a posted Runnable after a network wait, possibly after state
            // was saved, so it uses the variant that does not throw in that case. Any other
            // exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    @Override
    public String getFirstButtonText() {
        return getString(R.string.wellebex_common_goto_main);
    }

    @Override
    public String getSecondButtonText() {
        return getString(R.string.wellebex_register_goto_detail);
    }

    @Override
    public String getThirdButtonText() {
        return null;
    }

    @Override
    public String[] getConfirmingTextArray() {
        // Index 0 is the confirming headline and index 1 is the hint with the phone number. The
        // other get…TextArray methods follow the same title-then-detail layout.
        return new String[]{getString(R.string.wellebex_register_confirming), getString(R.string.wellebex_register_confirming_desc_hint, phoneNum)};
    }

    @Override
    public String[] getConfirmSuccessTextArray() {
        // Credit pay is detected by comparing payBy with the localized label string. The tips text
        // becomes "" while regDetail is still null or its tips are empty.
        if (getString(R.string.wellebex_pay_alicreditpay_label).equals(payBy)) {
            String payTxt = regDetail == null ? null : regDetail.getCreditMedPayTips();
            return new String[]{
                    String.format("%s%s", getString(R.string.wellebex_creditmedical_title), regTitle == null ? "" : regTitle),
                    getString(R.string.wellebex_register_confirm_credit_success_desc_hint, TextUtils.isEmpty(payTxt) ? "" : payTxt, phoneNum),
            };
        } else {
            return new String[]{
                    regTitle,
                    getString(R.string.wellebex_register_confirm_success_desc_hint, phoneNum),
            };
        }
    }

    @Override
    public String[] getUncertainTextArray() {
        return new String[]{getString(R.string.wellebex_register_uncertain), getString(R.string.wellebex_register_uncertain_desc_hint, phoneNum)};
    }

    @Override
    public String[] getConfirmFailTextArray() {
        // Uses hotlineNumber as it stands now, which is still the default if the background lookup
        // has not finished.
        return new String[]{getString(R.string.wellebex_register_confirm_fail), getString(R.string.wellebex_register_confirm_fail_desc_hint, hotlineNumber)};
    }

    @Override
    public String[] getPayFailTextArray() {
        return new String[]{getString(R.string.wellebex_register_confirm_fail), getString(R.string.wellebex_register_pay_fail_desc_hint)};
    }

    @Override
    public void setConfirmStatusData(PayConfirmStatusListRes confirmStatusRes) {
    }

    @Override
    public void setPayConfirmStatus(PayEnums.PayConfirmStatus confirmStatus) {
        // A null status is ignored, and any status not listed here leaves the title unchanged.
        if (confirmStatus != null) {
            switch (confirmStatus) {
                case ConfirmSuccessStatus:
                    // No break follows this case, so a successful confirmation sets the same
                    // result title as a failed one.
                    showFollowUpCostDialog();
                    // 继续设置结果标题
                case ConfirmFailStatus:
                    setTitle(R.string.wellebex_register_confirm_result_title);
                    break;
                case ConfirmingStatus:
                    setTitle(R.string.wellebex_register_confirming_title);
                    break;
                case UncertainStatus:
                    setTitle(R.string.wellebex_register_uncertain_title);
                    break;
            }
        }
    }

    @Override
    public boolean isShowFirstButtonAnyway() {
        return false;
    }

    private void requestPatientCardData() {
        // The card is fetched only if a patient was passed without a card and pcId is valid. If
        // the call fails, patientCardRes stays null, and the top-up dialog can then never appear.
        if (patientRes != null && patientCardRes == null && pcId > 0) {
            showProgressDialog(this);
            PatientRequestManager.getPatientCardDetailRes(this, patientRes.getPatId(), pcId, new IHttpRequestListener<PatientCardRes>() {

                @Override
                public void onSuccess(PatientCardRes data, List<PatientCardRes> dataList, String totalCount) {
                    cancelProgressDialog();
                    patientCardRes = data;
                }

                @Override
                public void onFail(String kind, String msg) {
                    cancelProgressDialog();
                }
            });
        }
    }

    private void showFollowUpCostDialog() {
        // Needs hfucFlag exactly "Y" plus both patient objects. If success is reported before the
        // card fetch returns, the dialog is skipped.
        if ("Y".equals(hfucFlag) && patientRes != null && patientCardRes != null) {
            if (followUpCostDialog == null || !followUpCostDialog.isShowing()) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.theme(Theme.LIGHT);
                builder.cancelable(false);
                builder.content(R.string.wellebex_register_goto_pay_follow_up_cost);
                builder.negativeText(R.string.wellebex_register_pay_later);
                builder.positiveText(R.string.wellebex_register_goto_pay);
                builder.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative));
                builder.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive));
                // With autoDismiss off, "go pay" opens the self-pay list and leaves the dialog up,
                // to be closed later by finish. "Later" dismisses it explicitly, and
                // cancelable(false) blocks back-press and outside taps.
                builder.autoDismiss(false);
                builder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        BaseJSONObject intentJson = new BaseJSONObject();
                        intentJson.put("patId", patientRes.getPatId());
                        intentJson.put("patName", patientRes.getPatName());
                        intentJson.put("patientCardParcel", patientCardRes);
                        openNewActivity(SelfPayActionContants.ACTION_SELFPAY_LIST_A1.val(), intentJson);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
                followUpCostDialog = builder.show();
            }
        }
    }

    @Override
    public void onButtonClick(View buttonView, int buttonIndex) {
        // Index 0 matches getFirstButtonText (home) and index 1 matches getSecondButtonText
        // (record detail). Only the detail path finishes this screen; any other index does
        // nothing.
        switch (buttonIndex) {
            case 0:
                openHomeActivity();
                break;
            case 1:
                BaseJSONObject jsonIntent = new BaseJSONObject();
                jsonIntent.put("regId", regId);
                jsonIntent.put("hosName", hosName);
                jsonIntent.put("hosDistName", hosDistName);
                openNewActivity(RegisterActionContants.ACTION_REG_RECORD_DETAIL_A1.val(), jsonIntent);

                finish();
                break;
        }
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // On logout the screen closes, and this goes through the finish override below.
        this.finish();
    }

    @Override
    public void finish() {
        // Closes the top-up dialog before the activity goes away, so its window does not outlive
        // the activity.
        dismissFollowUpCostDialog();

        super.finish();
    }

    /**
     * 隐藏挂号补差的待缴费弹窗
     */
    private void dismissFollowUpCostDialog() {
        // Any Throwable from dismissing is caught and printed, so finish always proceeds.
        try {
            if (followUpCostDialog != null && followUpCostDialog.isShowing()) {
                followUpCostDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this by its method-name convention on the main thread. A null payload keeps
     * the previous regDetail.
     */
    public void onEventMainThread(RegDetailRes regDetail) {
        if (regDetail != null) {
            this.regDetail = regDetail;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initLayout.
        EventBus.getDefault().unregister(this);
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

}
