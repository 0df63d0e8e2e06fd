/*
 * Fetches the coupons a logged-in user can claim, shows them in a dialog, claims the one tapped
 * and greys out its row; it also works out how much a coupon takes off an order.
 * getReceivableCouponHttp drives the flow: it checks login and a boolean resource switch, requests
 * the list, and passes the tapped coupon to getCouponHttp. That hand-off relies on the tapped
 * view's id being the coupon's index in the list. Both network methods act only when the activity
 * is a BaseActivity, because they need its progress dialog. getCouponCost is plain arithmetic and
 * does not depend on the other two.
 */
package com.wellebex.bridge.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.base.BaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.enums.CouponOpTypeEnums;
import com.wellebex.bridge.listener.ICouponSelectListener;
import com.wellebex.bridge.view.DashView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.request.CouponRequestManager;
import com.wellebex.netbus.a1.response.coupon.CouponVoRes;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.util.List;

public class CouponUtil {
    /**
     * Returns silently when the activity is null, the user is not really logged in, or the coupon
     * switch is off or cannot be read.
     */
    public static void getReceivableCouponHttp(final Activity activity, CouponOpTypeEnums opType) {
        if (null == activity || !WellebexUserManager.isUserRealLogined()) {
            return;
        }

        // The switch starts as off, so a missing or unreadable resource turns the coupon flow off
        // instead of crashing; the exception is only logged.
        boolean switchOn = false;
        try {
            switchOn = activity.getResources().getBoolean(R.bool.wellebex_app_coupon_switch);
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }

        if (!switchOn) {
            return;
        }

        // For any other activity type nothing is requested, because the progress dialog calls need
        // a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(activity);
            // A null opType sends a null code rather than failing.
            CouponRequestManager.getReceivableCouponRes(activity, opType != null ? opType.getCode() : null, new IHttpRequestListener<CouponVoRes>() {
                @Override
                public void onSuccess(CouponVoRes ret, final List<CouponVoRes> dataList, String msg) {
                    ((BaseActivity) activity).cancelProgressDialog();
                    // A null or empty list shows no dialog; the progress dialog has already been
                    // closed, so the user sees nothing further.
                    if (!Handler_Verify.isListTNull(dataList)) {
                        AlertDialogUtil.showCouponDialog(activity, dataList, new ICouponSelectListener() { //显示领取红包弹窗
                            @Override
                            public void onSelected(View view , TextView gotCouponTV , LinearLayout couponLL, DashView couponDashView) {
                                // The view id is used as the coupon's position in dataList. For
                                // example, with 3 coupons an id of 2 claims the third one, while
                                // an id of 3 or a negative id is ignored.
                                int clickPosition = view.getId();
                                if (clickPosition >= 0 && clickPosition <= dataList.size() - 1) {
                                    getCouponHttp(activity, dataList.get(clickPosition), view, gotCouponTV, couponLL, couponDashView);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    ((BaseActivity) activity).cancelProgressDialog();
                    // The server's failure message is shown as it is.
                    ToastUtil.showCustomToast(activity, msg);
                }
            });
        }
    }

    /**
     * 领取优惠券
     */
    public static void getCouponHttp(final Activity activity, final CouponVoRes couponVoRes, final View clickTV , final TextView gotCouponTV , final LinearLayout couponLL, final DashView couponDashView) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(activity);
            // couponVoRes is dereferenced with no null check, so callers must always pass a
            // coupon.
            CouponRequestManager.getCouponRes(activity, couponVoRes.getCpBatchId(), new IHttpRequestListener<String>() {
                @Override
                public void onSuccess(String ret, List<String> retList, String msg) {
                    ((BaseActivity) activity).cancelProgressDialog();
                    ToastUtil.showCustomToast(activity, R.string.wellebex_common_coupon_get_success_hint);
                    // The clicked view is disabled whatever its type, so the coupon cannot be
                    // claimed again from the same row; only a TextView is also relabelled and
                    // recoloured.
                    clickTV.setEnabled(false);
                    if (clickTV instanceof TextView) {
                        ((TextView) clickTV).setText(activity.getString(R.string.wellebex_common_geted_hint));
                        ((TextView) clickTV).setTextColor(activity.getResources().getColor(R.color.wellebex_app_color_54_black));
                        clickTV.setEnabled(false);
                    }
                    if (gotCouponTV != null) {
                    }
                    // The row background and dash line are restyled only when they were supplied,
                    // so callers may pass null for either.
                    if (couponLL != null) {
                        couponLL.setBackgroundResource(R.drawable.wellebex_shape_soild_little_yellow_stroke_gray);
                    }
                    if (couponDashView != null) {
                        couponDashView.setLineAttribute(Color.GRAY, 5.0f, null);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    ((BaseActivity) activity).cancelProgressDialog();
                    // On failure the clicked view stays enabled, so the user can tap it to retry.
                    ToastUtil.showCustomToast(activity, msg);
                }
            });
        }
    }

    /**
     * 获取优惠券的优惠金额
     *
     * @param orderAmount 订单金额
     * @param couponVoRes 优惠券
     * @return 优惠金额
     */
    public static double getCouponCost(double orderAmount, CouponVoRes couponVoRes) {
        // The result is 0 for a zero order amount, a null coupon, or an unrecognised or null
        // deduct type.
        double actualCouponCost = 0;
        if (orderAmount == 0 || null == couponVoRes) {
            return actualCouponCost;
        }
        String deductType = couponVoRes.getDeductType();

        // Deduct types are matched ignoring case.
        if ("DISCOUNT".equalsIgnoreCase(deductType)) { //如果是折扣券
            // The rate is used as a direct fraction of the order: an order of 200 with a rate of
            // 0.1 gives 20. A missing rate gives 0.
            double discount = couponVoRes.getDiscountRate() == null ? 0 : couponVoRes.getDiscountRate().doubleValue();
            actualCouponCost = orderAmount * discount;
        } else if ("FULLCASH".equalsIgnoreCase(deductType)) { //如果是全额抵用券
            // A full-cash coupon covers the whole order, so the cap below leaves it equal to
            // orderAmount.
            actualCouponCost = orderAmount;
        } else if ("CASH".equalsIgnoreCase(deductType)) { // 现金券/代金券
            // A cash coupon is worth its face amount whatever the order size, so the cap on the
            // next line can apply.
            actualCouponCost = couponVoRes.getFaceAmount() == null ? 0 : couponVoRes.getFaceAmount();
        }
        // The deduction never exceeds the order: a 50 cash coupon on a 30 order gives 30.
        actualCouponCost = orderAmount < actualCouponCost ? orderAmount : actualCouponCost; //订单金额小于优惠券优惠金额时以订单金额为实际抵用金额
        return actualCouponCost;
    }
}
