/*
 * Text helpers for appointments and payments: phone format check, visit period name, fee text with
 * two decimals, and pay status wording. Resources come either from a passed Context or from the
 * Application held by Ioc, so the Ioc-based methods need Ioc.init to have run first.
 */
package com.wellebex.bridge.util;

import android.content.Context;

import com.wellebex.R;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.core.app.Ioc;

import java.util.Locale;

/**
 * 文本工具：手机号校验、就诊时段、挂号费、支付状态文字
 */
public class StringUtil {

    /**
     * 11 位手机号（1 开头，第二位 3-9）
     */
    public static boolean vaildPhone(String phone) {
        // matches needs the whole string to fit, so "13812345678" passes, while a 12-digit string
        // or one with spaces fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 就诊时段代码转文字：1 上午、2 下午、3 晚上，其他为空串
     */
    public static String getDayType(Integer dayType) {
        String[] names = Ioc.getIoc().getApplication().getResources().getStringArray(R.array.wellebex_day_type);
        // Codes are one-based, so 2 reads names[1]; null, 0, negatives or codes past the array
        // length give "".
        return dayType != null && dayType >= 1 && dayType <= names.length ? names[dayType - 1] : "";
    }

    /**
     * 挂号费文字，有服务费时一并列出
     */
    public static String getRegFeeText(Context context, double regFee, Double serviceFee) {
        if (serviceFee != null && serviceFee > 0) {
            return context.getString(R.string.wellebex_reg_fee_service_text, money(regFee), money(serviceFee));
        }
        return context.getString(R.string.wellebex_reg_fee_text, money(regFee));
    }

    private static String money(double fee) {
        // Always two decimals, so 15 becomes "15.00"; Locale.CHINA fixes the decimal separator
        // whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", fee);
    }

    /**
     * 支付状态文字：未支付、已退款；已支付的退号为退款中，其他为已支付
     */
    public static String getPayStatusStr(Context context, int payStatus, int regStatus) {
        if (payStatus == BridgeContants.PayStatus.NotPay.getCode()) {
            return context.getString(R.string.wellebex_pay_status_not_pay);
        } else if (payStatus == BridgeContants.PayStatus.RefundSuccess.getCode()) {
            return context.getString(R.string.wellebex_pay_status_refunded);
        } else if (regStatus == BridgeContants.RegStatus.BackNumber.getCode()) {
            return context.getString(R.string.wellebex_pay_status_refunding);
        }
        return context.getString(R.string.wellebex_pay_status_paid);
    }

    /**
     * 信用就医授权页的 scheme 地址
     */
    public static String getAuthCreditScheme() {
        return Ioc.getIoc().getApplication().getString(R.string.wellebex_credit_auth_scheme);
    }
}
