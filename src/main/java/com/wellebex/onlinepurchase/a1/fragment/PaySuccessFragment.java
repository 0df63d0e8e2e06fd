/*
 * Shows the result of a payment. getBundleData copies amounts, numbers, time, channel, business
 * type, coupon and delivery hint from the arguments into fields. initViewData, the button
 * listeners and the reminder request all read those fields, so it must run first. When the
 * arguments carry isSuccess false, only the failure layout is shown and nothing else is set up.
 * Otherwise the fields are formatted into the views, the home, order and consult buttons are
 * wired, and a reminder text chosen by business type is fetched from the server and shown as HTML.
 */
package com.wellebex.onlinepurchase.a1.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.contants.PrescriptionActionContants;
import com.wellebex.bridge.enums.DrugItemViewType;
import com.wellebex.bridge.enums.PurchaseBizType;
import com.wellebex.bridge.event.SelfPayEvent;
import com.wellebex.bridge.util.CouponUtil;
import com.wellebex.bridge.view.CustomDetailInfoView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.a1.request.SystemRequestManager;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.a1.response.system.AppParamsRes;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付成功显示界面
 */
public class PaySuccessFragment extends WellebexBaseFragment {
	@InjectView
	private CustomDetailInfoView selfpayNoText;
	@InjectView
	private CustomDetailInfoView selfpayTypeText;
	@InjectView
	private CustomDetailInfoView selfpayMoneyText;
	@InjectView
	private CustomDetailInfoView selfpayTimeText;
	@InjectView
	private CustomDetailInfoView selfpayChannelText;
	@InjectView
	private TextView selfpayTvReminder;
	@InjectView
	private TextView selfpayHealthCostText;
	@InjectView
	private TextView orderBtn;
	@InjectView
	private TextView homeBtn;
    @InjectView
    private TextView consBtn;
    @InjectView
    private View saveImageLayout;
    @InjectView
    private View closeIcon;
    @InjectView
    private View paySuccessLayout;
    @InjectView
    private View payFailLayout;

	private double selfCost;//自费
	private double allCost;//总价
	private double healthCost;//医保部门
	private String selfPayNo;
	private String payTime;
	private String payBy;
	private String payType;
	private String deliveryHint;
	private Long orderNo;
	private boolean isFromChat;
	private CouponVoRes couponVoRes;
	private PurchaseBizType bizType;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_onlinepurchase_success_a1;
	}

	@Override
	protected void initLayout() {
		getBundleData();
		// An unpaid payment shows only the failure texts; going back returns to the pay screen.
		if (getArguments() != null && !getArguments().getBoolean("isSuccess", true)) {
			paySuccessLayout.setVisibility(View.GONE);
			payFailLayout.setVisibility(View.VISIBLE);
			return;
		}
		initViewData();
		initViewListener();
		requestReminder();
	}

	/**
	 * 获取所有传过来的参数
	 */
	private void getBundleData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing amounts read as 0 and a missing order number as -1; without arguments every
			// field keeps its Java default.
			selfCost = bundle.getDouble("payCost",0.00);
			allCost = bundle.getDouble("allCost",0.00);
			healthCost = bundle.getDouble("healthCost",0.00);
			selfPayNo = bundle.getString("selfpayNo");
			orderNo = bundle.getLong("payBizId", -1L);
			payTime = bundle.getString("payTime");
			payBy = bundle.getString("payBy");
			payType = bundle.getString("payType");
			bizType = (PurchaseBizType) bundle.getSerializable(PurchaseBizType.class.getName());
			isFromChat = bundle.getBoolean("isFromOnlineCons");
			couponVoRes = bundle.getParcelable(CouponVoRes.class.getName());
			deliveryHint = bundle.getString("delivery");
		}
	}

	/**
	 * 赋值
	 */
	private void initViewData() {
		// The consult button appears only when the payment came from an online consultation.
		consBtn.setVisibility(isFromChat ? View.VISIBLE : View.GONE);
		selfpayNoText.setContentText(Handler_String.isEmpty(selfPayNo) ? "" : selfPayNo);
		// A null payType shows a fixed outpatient-fee label instead.
		selfpayTypeText.setContentText(payType == null ? "门诊费用" : payType);
		//自费的double值必须> 0
		double couponCost = CouponUtil.getCouponCost(selfCost, couponVoRes);
		double couponAfter = selfCost - couponCost;
		// The displayed amount never goes negative. With selfCost 20 and a coupon worth 30,
		// couponAfter is -10 and 0 is shown.
		if(couponAfter < 0){
			couponAfter = 0;
		}
		selfpayMoneyText.setContentText(getString(R.string.wellebex_money_unit_hint) + (Handler_String.keepDecimal(couponAfter,2)));
		// The line shows total, delivery and insurance, and a coupon deduction is appended only
		// when a coupon was passed. With allCost 100, no delivery hint and healthCost 30, it shows
		// total 100, freight "--" and insurance -30.
		String costFormat = "总计:¥%s  运费:%s  \n医保:-¥%s";
		StringBuilder feeSB = new StringBuilder(String.format(costFormat, Handler_String.keepDecimal(allCost,2), deliveryHint == null ? "--" : deliveryHint, Handler_String.keepDecimal(healthCost,2)));
		if(couponVoRes != null){
			String couponStr = String.format("  优惠券:-¥%s", Handler_String.keepDecimal(couponCost,2));
			feeSB.append(couponStr);
		}
		selfpayHealthCostText.setText(feeSB);

		// An empty pay time becomes the current time with seconds. A passed time with at least two
		// colons loses the part after the last one, so "12:30:45" shows as "12:30".
		if (Handler_String.isEmpty(payTime)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			payTime = format.format(new Date());
		} else {
			String[] split = payTime.split(":");
			if (split != null && split.length > 2) {
				payTime = payTime.substring(0, payTime.lastIndexOf(":"));
			}
		}
		selfpayTimeText.setContentText(payTime);
		
		if (Handler_String.isEmpty(payBy)) {
			selfpayChannelText.setVisibility(View.GONE);
		} else {
			selfpayChannelText.setVisibility(View.VISIBLE);
			selfpayChannelText.setContentText(payBy);
		}

        // The save-image prompt exists only for the OTHER business type. One listener serves both
        // views: the prompt itself opens the prescription album with a dialog flag, and the close
        // icon hides the prompt.
        if(bizType == PurchaseBizType.OTHER){
            OnClickEffectiveListener clickListener = new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if(saveImageLayout == view){
                        BaseJSONObject bundle = new BaseJSONObject();
                        bundle.put("isShowDialog",true);
                        mParent.openNewActivity(PrescriptionActionContants.ACTION_PRESCRIPTION_ALBUM_A1.val(),bundle);
                    }else{
                        saveImageLayout.setVisibility(View.GONE);
                    }
                }
            };
            saveImageLayout.setVisibility(View.VISIBLE);
            saveImageLayout.setOnClickListener(clickListener);
            closeIcon.setOnClickListener(clickListener);
        }else{
            saveImageLayout.setVisibility(View.GONE);
        }
	}

	private void initViewListener() {
		homeBtn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				mParent.openHomeActivity();
			}
		});
		orderBtn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				BaseJSONObject intentJson = new BaseJSONObject();
				// The order detail screen gets orderNo, which is -1 when the arguments had no
				// payBizId, together with the Prescription view type.
				intentJson.put(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, orderNo);
				intentJson.put(DrugItemViewType.class.getName(), DrugItemViewType.Prescription);
				mParent.openNewActivity(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), intentJson);
			}
		});
		consBtn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// A SelfPayEvent is posted on the default bus before the host activity is closed.
				EventBus.getDefault().post(new SelfPayEvent());
				getActivity().finish();
			}
		});
	}
	
	private void requestReminder(){			
		// GOODS payments use the key with the _5 suffix; every other type, including a null
		// bizType, uses the base key.
		String tipKey = (bizType==PurchaseBizType.GOODS)?"opmPaySuccessTips_5":"opmPaySuccessTips";

        SystemRequestManager.getAppParamsRes(mParent,null,"OPM",tipKey,4, new IHttpRequestTimeListener<AppParamsRes>() {
			@Override
			public void onSuccess(AppParamsRes data, List<AppParamsRes> dataList,
					String msg, String nowTimeStamp, String endTimeStamp) {
				// Only the first returned parameter is shown, rendered as HTML. An empty list or a
				// failed request leaves the reminder text as the layout set it.
				if(!Handler_Verify.isListTNull(dataList)){
					String value = dataList.get(0).getValue();
					selfpayTvReminder.setText(Html.fromHtml(value));
				}
			}
			@Override
			public void onFail(String code, String message) {
				
			}
		});
	}
}
