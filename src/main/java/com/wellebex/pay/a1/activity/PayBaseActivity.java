/*
 * Base for the pay screens. onPayResult closes the progress dialog and shows a failure toast only
 * for an unsuccessful payment that the user did not cancel.
 */
package com.wellebex.pay.a1.activity;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.pay.entity.PayResultData;

/**
 * 支付页面的基类：承载支付 fragment，由它通过 onPayResult 交回支付结果
 */
public abstract class PayBaseActivity extends WellebexBaseActivity {

	/**
	 * 支付结果；未支付（非用户取消）时提示支付未完成
	 */
	public void onPayResult(boolean isSuccess, PayResultData payResultData) {
		cancelProgressDialog();
		// A failure that arrives with null result data shows no toast, the same as a user cancel.
		if (!isSuccess && payResultData != null && !payResultData.isUserCancel()) {
			ToastUtil.showCustomToast(this, R.string.wellebex_pay_fail_hint);
		}
	}
}
