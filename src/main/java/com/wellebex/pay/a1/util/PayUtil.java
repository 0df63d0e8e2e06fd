/*
 * Starts the pay screen with three extras added to an intent that already carries its own: the
 * business type, the order-centre flag, and a Bundle copied key by key from a JSON object for the
 * result page. It also turns a pay channel index into a name from a string array.
 */
package com.wellebex.pay.a1.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.pay.enums.PayBizType;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 支付工具：打开支付页面，并把支付成功后结果页要显示的数据一并交给支付页面
 */
public class PayUtil {
    /** 支付结果页数据（Bundle）的 extra 名 */
    public static final String PAY_RESULT_DATA = "payResultData";

    private PayUtil() {
    }

    /**
     * 打开支付页面：intent 已带支付参数，补上业务类型、是否来自订单中心与结果页数据（每个 JSON 键成为同名同类型的值）
     */
    public static void doBeforeStartPayActivity(WellebexBaseActivity activity, Intent intent, PayBizType payBizType,
                                                boolean isFromOrderCenter, BaseJSONObject payResultData) {
        // The key is the enum's fully qualified class name, so the receiving screen must read it
        // with the same key; the enum travels as a Serializable.
        intent.putExtra(PayBizType.class.getName(), payBizType);
        intent.putExtra("isFromOrderCenter", isFromOrderCenter);
        // An empty Bundle is still attached when payResultData is null.
        Bundle result = new Bundle();
        if (payResultData != null) {
            for (Iterator<String> keys = payResultData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = payResultData.opt(key);
                // instanceof is tested top down. Numbers and booleans keep their own Bundle types,
                // and CharSequence is excluded from the Serializable branch so strings fall
                // through to putString.
                if (value instanceof Long) {
                    result.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    result.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    result.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    result.putBoolean(key, (Boolean) value);
                } else if (value instanceof Parcelable) {
                    result.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable && !(value instanceof CharSequence)) {
                    result.putSerializable(key, (Serializable) value);
                } else if (value != null) {
                    result.putString(key, value.toString());
                }
            }
        }
        intent.putExtra(PAY_RESULT_DATA, result);
        activity.startActivity(intent);
    }

    /** 支付渠道名称 */
    public static String getPayChannelName(Context context, int payBy) {
        String[] names = context.getResources().getStringArray(R.array.wellebex_pay_channel_name);
        // An index that is negative or past the end gives an empty string; for example payBy 5
        // against three names returns empty.
        return payBy >= 0 && payBy < names.length ? names[payBy] : "";
    }
}
