/*
 * Registration helpers. getPayResultJsonData forwards to OrderQuickEntranceUtils to build the
 * result page data. processRegStatus turns the registration, payment and expiry codes into a state
 * label, its colour, and the visibility of the cancel, pay, praise and days-left views. Its
 * branches are tested in a fixed order and only one runs per call.
 */
package com.wellebex.register.a1.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.comment.a1.emuns.CommentStateType;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.user.a1.util.OrderQuickEntranceUtils;

/**
 * 挂号公共方法
 */
public class RegUtil {
    /** 已支付 */
    private static final int PAY_STATUS_PAID = 2;
    /** 已过就诊时间 */
    private static final int EXPIRED = -1;

    /**
     * 挂号支付结果页（RegSuccessActivity）所需的数据，键与结果页读取的一致
     */
    public static BaseJSONObject getPayResultJsonData(Long hosId, Long regId, String regNo,
                                                      String orderId, int regType, int olPayFlag, String title, Double cost, String visitTime,
                                                      String payBy, String phoneNo, Double coupon,
                                                      String hfucFlag, PatientRes patient, PatientCardRes patientCard,
                                                      String hosName, String hosDistName) {
        // Arguments are passed through in the same order and are not checked here.
        return OrderQuickEntranceUtils.getPayResultJsonData(hosId, regId, regNo, orderId, regType, olPayFlag, title, cost,
                visitTime, payBy, phoneNo, coupon, hfucFlag, patient, patientCard, hosName, hosDistName);
    }

    /**
     * 按挂号状态设置状态文字与底部按钮：
     * 已退号/已取消/已超时无按钮；待支付（线上、未付、仍有支付时间）可支付、可取消；
     * 已过就诊时间可评价；其余为预约成功，可退号并显示距就诊天数。底部有按钮时才显示。
     *
     * @param timeLeftText 距就诊天数，可为 null
     */
    public static void processRegStatus(Context context, View footerLayout, TextView timeLeftText, TextView cancelText,
                                        TextView payText, TextView praiseText, TextView stateText, int expiredStatus,
                                        int regStatus, int olPayFlag, int payStatus, int payCountDown,
                                        CommentStateType commentStateType) {
        int stateRes;
        boolean active = false;
        // Every flag starts false, so each branch sets only what it shows.
        boolean cancel = false, pay = false, praise = false, timeLeft = false;
        // Refunded is checked first; any other non-Reserved status shows as cancelled.
        if (regStatus == BridgeContants.RegStatus.BackNumber.getCode()) {
            stateRes = R.string.wellebex_reg_order_status_refunded_number_hint;
        } else if (regStatus != BridgeContants.RegStatus.Reserved.getCode()) {
            stateRes = R.string.wellebex_reg_order_status_cancelled_hint;
        } else if (payStatus == BridgeContants.PayStatus.NotPay.getCode()
                && olPayFlag == BridgeContants.OlPayFlag.OnLine.getCode()) {
            // For online unpaid records, a countdown above 0 shows wait-pay with pay and cancel.
            // Zero or below shows timed-out with no buttons, so the footer is hidden.
            active = payCountDown > 0;
            stateRes = active ? R.string.wellebex_reg_order_status_wait_pay_hint : R.string.wellebex_reg_order_status_time_out_hint;
            pay = active;
            cancel = active;
        } else if (expiredStatus == EXPIRED) {
            stateRes = R.string.wellebex_reg_order_status_finished_hint;
            // Praise is offered only when the comment state is non-null and not OTHER.
            praise = commentStateType != null && commentStateType != CommentStateType.OTHER;
        } else {
            active = true;
            stateRes = R.string.wellebex_reg_order_status_success_hint;
            // Cancel needs a paid status or an offline pay flag; an online record still being paid
            // shows success with only the days left.
            cancel = payStatus == PAY_STATUS_PAID || olPayFlag == BridgeContants.OlPayFlag.OffLine.getCode();
            timeLeft = true;
        }
        stateText.setText(stateRes);
        // Only the wait-pay and success states use the state colour; every other state uses the
        // common text colour.
        stateText.setTextColor(context.getResources().getColor(active ? R.color.wellebex_reg_color_state
                : R.color.wellebex_color_text_54_black_common));
        cancelText.setVisibility(cancel ? View.VISIBLE : View.GONE);
        payText.setVisibility(pay ? View.VISIBLE : View.GONE);
        // Pay is disabled as well whenever it is hidden.
        payText.setEnabled(pay);
        praiseText.setVisibility(praise ? View.VISIBLE : View.GONE);
        if (praise) {
            praiseText.setText(commentStateType.getName());
            // The praise view shows the comment state's name and is enabled only when that state
            // allows commenting.
            praiseText.setEnabled(CommentStateType.isCanComment(commentStateType));
        }
        // Days-left counts as shown only when its view exists, so a null timeLeftText cannot keep
        // the footer visible.
        timeLeft = timeLeft && timeLeftText != null;
        if (timeLeftText != null) {
            timeLeftText.setVisibility(timeLeft ? View.VISIBLE : View.GONE);
        }
        // The footer hides when nothing in it is shown, for example on a refunded or cancelled
        // record.
        footerLayout.setVisibility(cancel || pay || praise || timeLeft ? View.VISIBLE : View.GONE);
    }
}
