/*
 * Turns raw order-center status codes into a label and color on a TextView. Each status method
 * picks a string resource, with 0 meaning no label, and hands it to setStatus. It also passes a
 * flag that selects red for states needing action; the other color is the primary. The remaining
 * setters only color text that the caller sets. json2Object parses order content with fastjson.
 */
package com.wellebex.user.a1.util;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.enums.OnlineChatEnums;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRevisitCardRes;

/**
 * 订单中心：订单内容解析与各类型订单的状态文字、颜色
 */
public class OrderCenterUtil {
    /** 挂号状态 regStatus：预约成功；expiredStatus -1 为已过就诊时间 */
    public static final int REG_RESERVED = 1, REG_EXPIRED = -1;
    /** 支付状态 payStatus（挂号、缴费）：未支付、已支付、已退费 */
    public static final int PAY_NOT = 0, PAY_DONE = 2, PAY_REFUNDED = 3;
    /** 线上支付标志 olPayFlag */
    public static final int OL_PAY_ONLINE = 1;

    private OrderCenterUtil() {
    }

    /** 订单 content（JSON）转为对应类型的内容对象 */
    public static <T> T json2Object(BaseJSONObject json, Class<T> clazz) {
        // Round-trips through the JSON text form so fastjson maps its fields onto clazz by name.
        return JSON.parseObject(json.toString(), clazz);
    }

    /** 缴费订单状态 */
    public static void getSelfFeeStatusText(Integer payStatus, TextView textView) {
        // payStatus is unboxed, so null throws NullPointerException; codes other than 0, 2 and 3,
        // such as 1, give an empty label.
        int res = payStatus == PAY_NOT ? R.string.wellebex_order_status_to_pay : payStatus == PAY_DONE
                ? R.string.wellebex_order_status_paid : payStatus == PAY_REFUNDED ? R.string.wellebex_order_status_refunded : 0;
        setStatus(textView, res, payStatus == PAY_NOT);
    }

    /** 挂号订单状态：已取消、待支付（线上未付，超时为已过期）、已就诊（已过就诊时间）或预约成功 */
    public static void processRegStatus(Context context, TextView textView, Integer expiredStatus, Integer regStatus,
                                        Integer payStatus, Integer olPayFlag, Long payCountDown) {
        int res;
        // Checks run in order: any status other than reserved, including null, shows the cancelled
        // label before payment is considered.
        if (regStatus == null || regStatus != REG_RESERVED) {
            res = R.string.wellebex_order_status_back_number;
        } else if (payStatus != null && payStatus == PAY_NOT && olPayFlag != null && olPayFlag == OL_PAY_ONLINE) {
            // For an unpaid online registration, countdown 120 shows to-pay, while 0, a negative
            // value or null shows expired.
            res = payCountDown != null && payCountDown > 0 ? R.string.wellebex_order_status_to_pay : R.string.wellebex_order_status_expired;
        } else if (expiredStatus != null && expiredStatus == REG_EXPIRED) {
            res = R.string.wellebex_order_status_visited;
        } else {
            res = R.string.wellebex_order_status_reserved;
        }
        // Red only for to-pay; expired, visited and reserved use the primary color.
        setStatus(textView, res, res == R.string.wellebex_order_status_to_pay);
    }

    /**
     * 图文问诊状态：payStatus 1（或 0 且有支付倒计时）待支付；oltStatus 1 问诊中；
     * regStatus 9/4 已完成；regStatus 1、payStatus 2、oltStatus 0 待接诊
     */
    public static void getRegStatus(TextView textView, Integer regStatus, Integer payStatus, Integer oltStatus, long payCountDown) {
        int res = 0;
        // Payment outranks the other states, so an unpaid order with oltStatus 1 still reads
        // to-pay; a countdown of -1 sends status 0 on to the later checks.
        if (payStatus != null && (payStatus == 1 || (payStatus == 0 && payCountDown != -1L))) {
            res = R.string.wellebex_order_status_to_pay;
        } else if (oltStatus != null && oltStatus == 1) {
            res = R.string.wellebex_order_status_treating;
        } else if (regStatus != null && (regStatus == 9 || regStatus == 4)) {
            res = R.string.wellebex_order_status_finished;
        } else if (regStatus != null && regStatus == 1) {
            res = R.string.wellebex_order_status_wait_treat;
        }
        // Unmatched codes, e.g. regStatus 2 with no payment or chat state, give res 0 and an empty
        // label.
        setStatus(textView, res, res == R.string.wellebex_order_status_to_pay);
    }

    /** 购药订单状态颜色：待处理（“待”字开头）红色 */
    public static void setPurchaseStatusColor(TextView textView, String orderStatusName) {
        // Red whenever the name starts with "待"; null or any other name gets the primary color.
        textView.setTextColor(color(textView, orderStatusName != null && orderStatusName.startsWith("待")));
    }

    /** 复诊卡状态：cardStatus 0 待支付，其他使用中 */
    public static void getRevisitCardStatus(Context context, TextView textView, OrderCenterRevisitCardRes res) {
        // A null cardStatus is treated as unpaid.
        boolean toPay = res.getCardStatus() == null || res.getCardStatus() == 0;
        setStatus(textView, toPay ? R.string.wellebex_order_status_to_pay : R.string.wellebex_order_status_card_valid, toPay);
    }

    /** 代挂号状态颜色：0 抢号中红色 */
    public static void setRegAroStatusColor(TextView textView, Integer orderStatus) {
        // Only the color changes; the caller sets the status text.
        textView.setTextColor(color(textView, orderStatus != null && orderStatus == 0));
    }

    /** 挂号提醒状态颜色：0 提醒中红色 */
    public static void setRegNotifyStatusColor(TextView textView, Integer orderStatus) {
        textView.setTextColor(color(textView, orderStatus != null && orderStatus == 0));
    }

    /** 咨询状态 */
    public static void getConsType(TextView textView, String consStatus, String endType, String bizType) {
        int res = 0;
        // Matches the string codes of OnlineChatConsStatus; an unknown or null status leaves the
        // label empty.
        if (OnlineChatEnums.OnlineChatConsStatus.NEW.status.equals(consStatus)) {
            res = R.string.wellebex_order_status_wait_treat;
        } else if (OnlineChatEnums.OnlineChatConsStatus.ING.status.equals(consStatus)) {
            res = R.string.wellebex_order_status_treating;
        } else if (OnlineChatEnums.OnlineChatConsStatus.FINISH.status.equals(consStatus)) {
            res = R.string.wellebex_order_status_finished;
        } else if (OnlineChatEnums.OnlineChatConsStatus.EXC_CLOSE.status.equals(consStatus)) {
            res = R.string.wellebex_order_status_closed;
        } else if (OnlineChatEnums.OnlineChatConsStatus.EXPIRED.status.equals(consStatus)) {
            res = R.string.wellebex_order_status_expired;
        }
        // Consultation labels are never highlighted.
        setStatus(textView, res, false);
    }

    private static void setStatus(TextView textView, int res, boolean highlight) {
        // res 0 clears the text instead of looking up a resource.
        textView.setText(res == 0 ? "" : textView.getContext().getString(res));
        textView.setTextColor(color(textView, highlight));
    }

    private static int color(TextView textView, boolean highlight) {
        // Colors come from the TextView's own resources, so no Context argument is needed.
        return textView.getResources().getColor(highlight ? R.color.wellebex_app_color_red : R.color.wellebex_app_color_primary);
    }
}
