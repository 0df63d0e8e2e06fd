package com.wellebex.pay.a1.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.pay.enums.PayBizType;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 支付工具（挂号用到的部分；完整版由订单中心模块提供）
 */
public class PayUtil {
    /** 支付结果页数据（Bundle）的 extra 名 */
    public static final String PAY_RESULT_DATA = "payResultData";

    /** 打开支付页面，并带上业务类型与支付成功后结果页的数据 */
    public static void doBeforeStartPayActivity(WellebexBaseActivity activity, Intent intent, PayBizType payBizType,
                                                boolean isFromOrderCenter, BaseJSONObject payResultData) {
        intent.putExtra(PayBizType.class.getName(), payBizType);
        intent.putExtra("isFromOrderCenter", isFromOrderCenter);
        Bundle result = new Bundle();
        for (Iterator<String> keys = payResultData.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = payResultData.opt(key);
            if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                result.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable && !(value instanceof CharSequence)) {
                result.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                result.putString(key, value.toString());
            }
        }
        intent.putExtra(PAY_RESULT_DATA, result);
        activity.startActivity(intent);
    }

    /** 支付渠道名称 */
    public static String getPayChannelName(Context context, int payBy) {
        String[] names = {"线下支付", "微信支付", "支付宝", "银联支付"};
        return payBy >= 0 && payBy < names.length ? names[payBy] : "";
    }
}
