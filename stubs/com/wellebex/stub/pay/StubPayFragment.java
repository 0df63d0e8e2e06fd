/*
 * Stand-in for the payment provider's pay part (loaded by class name from
 * R.string.wellebex_onlinepurchase_shop_pay_fragment): it shows what is to be paid and a pay button, and
 * always answers unpaid. Only a test's own call to setAnswerPaidForTest(true) makes it answer paid; it then
 * reports the payment to the stand-in server (pay/payDrugOrder) and answers with the server's trade record.
 */
package com.wellebex.stub.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.util.CouponUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.WellebexHttp;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.pay.a1.activity.PayBaseActivity;
import com.wellebex.pay.entity.PayResultData;

import java.util.List;

public class StubPayFragment extends Fragment {
    private static boolean answerPaid;

    /** Test hook: makes the stand-in answer paid (true) or unpaid (false, the default). */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final CouponVoRes coupon = args.getParcelable(CouponVoRes.class.getName());
        double total = args.getDouble("totalFee");
        double amount = Math.max(0, total - CouponUtil.getCouponCost(total, coupon));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 60, 40, 60);
        TextView name = new TextView(getActivity());
        name.setText(args.getString("payName"));
        root.addView(name);
        TextView amountTV = new TextView(getActivity());
        amountTV.setId(R.id.stubPayAmountTV);
        amountTV.setTextSize(28);
        amountTV.setText(getString(R.string.wellebex_money_unit_hint) + Handler_String.keepDecimal(amount, 2));
        root.addView(amountTV);
        Button pay = new Button(getActivity());
        pay.setId(R.id.stubPayBtn);
        pay.setText(R.string.wellebex_stub_pay_button);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(args.getLong("payBizId"), coupon);
            }
        });
        root.addView(pay);
        return root;
    }

    private void pay(long orderNo, CouponVoRes coupon) {
        final PayBaseActivity activity = (PayBaseActivity) getActivity();
        if (!answerPaid) {
            activity.onPayResult(false, new PayResultData(false, null, null, null));
            return;
        }
        BaseJSONObject params = new BaseJSONObject();
        params.put("orderNo", orderNo);
        params.put("cpId", coupon == null ? null : coupon.getCpId());
        WellebexHttp.post(activity, "pay/payDrugOrder", params, JSONObject.class, new IHttpRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data, List<JSONObject> dataList, String msg) {
                activity.onPayResult(true, new PayResultData(false, data.getString("orderId"), data.getString("tradeTime"), "WECHAT"));
            }

            @Override
            public void onFail(String kind, String msg) {
                ToastUtil.showCustomToast(activity, msg);
                activity.onPayResult(false, new PayResultData(false, null, null, null));
            }
        });
    }
}
