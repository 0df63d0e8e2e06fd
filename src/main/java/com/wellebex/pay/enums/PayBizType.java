package com.wellebex.pay.enums;

/**
 * 支付业务类型
 */
public enum PayBizType {
	DrugFromOnline(9);

	private final int code;

	PayBizType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
