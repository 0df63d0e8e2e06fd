package com.wellebex.bridge.util;

import android.content.Context;

import com.wellebex.R;
import com.wellebex.bridge.contants.BridgeContants;

/**
 * 文本工具（挂号用到的部分；完整版由登录模块提供）
 */
public class StringUtil {

    /** 就诊时段代码转文字：1 上午、2 下午、3 晚上，其他为空串 */
    public static String getDayType(Integer dayType) {
        String[] names = {"上午", "下午", "晚上"};
        return dayType != null && dayType >= 1 && dayType <= names.length ? names[dayType - 1] : "";
    }

    /** 挂号费文字，有服务费时一并列出 */
    public static String getRegFeeText(Context context, double regFee, Double serviceFee) {
        String fee = String.format("￥%.2f", regFee);
        return serviceFee != null && serviceFee > 0 ? fee + String.format("（服务费￥%.2f）", serviceFee) : fee;
    }

    /** 支付状态文字 */
    public static String getPayStatusStr(Context context, int payStatus, int regStatus) {
        if (payStatus == BridgeContants.PayStatus.NotPay.getCode()) {
            return "未支付";
        } else if (payStatus == BridgeContants.PayStatus.RefundSuccess.getCode()) {
            return "已退款";
        }
        return regStatus == BridgeContants.RegStatus.BackNumber.getCode() ? "退款中" : "已支付";
    }
}
