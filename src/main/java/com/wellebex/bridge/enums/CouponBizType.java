/*
 * Maps the purchase business to integer code 4 through getCode.
 */
package com.wellebex.bridge.enums;

/**
 * 优惠券适用的业务
 */
public enum CouponBizType {
	ON_PURCHASE(4);

	private final int code;

	CouponBizType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
