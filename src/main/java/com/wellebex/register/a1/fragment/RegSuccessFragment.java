/*
 * Shows the result page for a registration payment. initLayout fills the hospital, number, time
 * and amount rows from the argument Bundle, and builds up to three buttons whose labels come from
 * the host activity. It then either shows the failure texts at once, or shows the confirming state
 * and asks the server for the registration detail. The reply decides the final confirm state;
 * showStatus sets the title and description from the host's text arrays and reports the state back
 * through setPayConfirmStatus.
 */
package com.wellebex.register.a1.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.enums.PayEnums;
import com.wellebex.bridge.listener.IPayConfirmStatusListener;
import com.wellebex.bridge.view.CustomDetailInfoView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.RegRequestManager;
import com.wellebex.netbus.a1.response.register.RegDetailRes;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 挂号支付结果：按挂号记录在服务器上的状态得出确认状态（确认中/成功/失败/未知），
 * 文字与按钮由宿主（IPayConfirmStatusListener）提供。查到的挂号详情通过 EventBus 发给宿主。
 */
public class RegSuccessFragment extends WellebexBaseFragment {
    /** 挂号记录的支付状态：支付中（医院确认中）与已支付 */
    private static final int PAY_STATUS_PAYING = 1;
    private static final int PAY_STATUS_PAID = 2;

    @InjectView
    private TextView regResultTitleText;
    @InjectView
    private TextView regResultDescText;
    @InjectView
    private CustomDetailInfoView regResultHosText;
    @InjectView
    private CustomDetailInfoView regResultRegNoText;
    @InjectView
    private CustomDetailInfoView regResultVisitTimeText;
    @InjectView
    private CustomDetailInfoView regResultPayCostText;
    @InjectView
    private CustomDetailInfoView regResultCouponText;
    @InjectView
    private TextView regResultFirstBtn;
    @InjectView
    private TextView regResultSecondBtn;
    @InjectView
    private TextView regResultThirdBtn;

    /**
     * Supplies the button labels, the texts for each state and the button handling.
     */
    private IPayConfirmStatusListener statusListener;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_reg_success_a1;
    }

    @Override
    protected void initLayout() {
        // The activity must implement IPayConfirmStatusListener, or this cast throws
        // ClassCastException.
        statusListener = (IPayConfirmStatusListener) getActivity();
        // Arguments must be set; with a null Bundle the reads below throw.
        Bundle bundle = getArguments();
        String hosName = bundle.getString("hosName");
        String hosDistName = bundle.getString("hosDistName");
        // Name and district are joined with a hyphen, so A and B show A-B. An empty district shows
        // only the name, and a null name shows as empty.
        regResultHosText.setContentText((hosName == null ? "" : hosName)
                + (Handler_String.isEmpty(hosDistName) ? "" : "-" + hosDistName));
        showInfo(regResultRegNoText, bundle.getString("regNo"));
        showInfo(regResultVisitTimeText, bundle.getString("visitTime"));
        // -1 marks a missing amount. A missing cost hides its row while a cost of 0 still shows,
        // but a coupon shows only when it is above 0; both are formatted to two decimals after the
        // currency prefix.
        double payCost = bundle.getDouble("payCost", -1);
        double payCoupon = bundle.getDouble("payCoupon", -1);
        showInfo(regResultPayCostText, payCost < 0 ? null
                : getString(R.string.wellebex_common_money_perffix_china_hint) + Handler_String.keepDecimal(payCost, 2));
        showInfo(regResultCouponText, payCoupon <= 0 ? null
                : getString(R.string.wellebex_common_money_perffix_china_hint) + Handler_String.keepDecimal(payCoupon, 2));

        // onButtonClick receives the index 0, 1 or 2 given here.
        initButton(regResultFirstBtn, statusListener.getFirstButtonText(), 0);
        initButton(regResultSecondBtn, statusListener.getSecondButtonText(), 1);
        initButton(regResultThirdBtn, statusListener.getThirdButtonText(), 2);

        // A missing isSuccess counts as success. On failure no request is made, and the host's
        // isShowFirstButtonAnyway alone decides whether the first button stays visible.
        if (!bundle.getBoolean("isSuccess", true)) {
            showTexts(statusListener.getPayFailTextArray());
            regResultFirstBtn.setVisibility(statusListener.isShowFirstButtonAnyway() ? View.VISIBLE : View.GONE);
            return;
        }
        // The confirming texts stay on screen until the reply arrives.
        showStatus(PayEnums.PayConfirmStatus.ConfirmingStatus);
        // A missing id becomes -1 and is still sent.
        loadConfirmStatus(bundle.getLong("bussinessId", -1));
    }

    /**
     * Null or empty text hides the row.
     */
    private void showInfo(CustomDetailInfoView view, String text) {
        view.setVisibility(Handler_String.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setContentText(text);
    }

    private void initButton(final TextView button, String text, final int index) {
        // Only a null label hides a button; an empty one still shows it.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusListener.onButtonClick(v, index);
            }
        });
    }

    /**
     * 向服务器查该挂号记录，由其状态得出确认状态
     */
    private void loadConfirmStatus(long regId) {
        RegRequestManager.getRegDetailRes(getActivity(), regId, new IHttpRequestListener<RegDetailRes>() {
            @Override
            public void onSuccess(RegDetailRes data, List<RegDetailRes> dataList, String msg) {
                // A reply that arrives after the fragment is detached is ignored, so views and the
                // host are not touched then.
                if (!isAdded()) {
                    return;
                }
                // Without data the state cannot be decided: it becomes uncertain and nothing is
                // posted.
                if (data == null) {
                    showStatus(PayEnums.PayConfirmStatus.UncertainStatus);
                    return;
                }
                // EventBus subscribers get the detail before the state is shown.
                EventBus.getDefault().post(data);
                showStatus(getConfirmStatus(data));
            }

            @Override
            public void onFail(String kind, String msg) {
                // The failure path applies the same attached check and always ends in the
                // uncertain state.
                if (isAdded()) {
                    showStatus(PayEnums.PayConfirmStatus.UncertainStatus);
                }
            }
        });
    }

    private PayEnums.PayConfirmStatus getConfirmStatus(RegDetailRes data) {
        // Any registration status other than Reserved fails, whatever the payment says.
        if (data.getRegStatus() != BridgeContants.RegStatus.Reserved.getCode()) {
            return PayEnums.PayConfirmStatus.ConfirmFailStatus;
        }
        // A Reserved record succeeds when it is paid, or when its pay flag is offline.
        if (data.getPayStatus() == PAY_STATUS_PAID || data.getOlPayFlag() == BridgeContants.OlPayFlag.OffLine.getCode()) {
            return PayEnums.PayConfirmStatus.ConfirmSuccessStatus;
        }
        // It is still confirming while payment is in progress, or while unpaid with countdown
        // left. For example, NotPay with countdown 0 falls through to fail.
        if (data.getPayStatus() == PAY_STATUS_PAYING
                || (data.getPayStatus() == BridgeContants.PayStatus.NotPay.getCode() && data.getPayCountDown() > 0)) {
            return PayEnums.PayConfirmStatus.ConfirmingStatus;
        }
        return PayEnums.PayConfirmStatus.ConfirmFailStatus;
    }

    private void showStatus(PayEnums.PayConfirmStatus status) {
        // The default covers ConfirmingStatus and any value not named above.
        switch (status) {
            case ConfirmSuccessStatus:
                showTexts(statusListener.getConfirmSuccessTextArray());
                break;
            case ConfirmFailStatus:
                showTexts(statusListener.getConfirmFailTextArray());
                break;
            case UncertainStatus:
                showTexts(statusListener.getUncertainTextArray());
                break;
            default:
                showTexts(statusListener.getConfirmingTextArray());
                break;
        }
        // The host is told the state after the texts change.
        statusListener.setPayConfirmStatus(status);
    }

    private void showTexts(String[] texts) {
        // Index 0 is the title and index 1 the description. A null or shorter array clears
        // whichever is missing.
        regResultTitleText.setText(texts != null && texts.length > 0 ? texts[0] : null);
        regResultDescText.setText(texts != null && texts.length > 1 ? texts[1] : null);
    }
}
