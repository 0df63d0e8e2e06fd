package com.wellebex.coupon.a1.listener;

import com.wellebex.netbus.a1.response.coupon.CouponVoRes;

/**
 * 优惠券选择回调：由承载优惠券 fragment 的页面实现
 */
public interface ICouponOperationListener {
	void onCouponCancel();

	void onCouponSelected(CouponVoRes couponVoRes);

	/**
	 * Checked on each click, so the host can lock selection at any time.
	 */
	boolean isCouponSelectAble();
}
