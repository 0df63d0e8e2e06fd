/*
 * Receives the tapped claim button plus that coupon row's container and dash view, so a handler
 * can restyle the row the tap came from.
 */
package com.wellebex.bridge.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.bridge.view.DashView;

/**
 * 优惠券弹窗中点击“领取”：view 的 id 为该券在列表中的下标
 */
public interface ICouponSelectListener {
    void onSelected(View view, TextView gotCouponTV, LinearLayout couponLL, DashView couponDashView);
}
