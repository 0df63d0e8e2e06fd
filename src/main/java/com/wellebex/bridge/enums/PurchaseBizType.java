/*
 * Maps purchase document types to integer codes in both directions.
 */
package com.wellebex.bridge.enums;

/**
 * 购药单据类型：OTHER 处方购药，DRUG 药品订单，GOODS 商品订单
 */
public enum PurchaseBizType {
	OTHER(0), DRUG(1), GOODS(2);

	private final int code;

	PurchaseBizType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * 未知的代码按处方购药（OTHER）处理
	 */
	public static PurchaseBizType getPurchaseBizTypeByCode(int code) {
		for (PurchaseBizType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// Unmatched codes fall back instead of returning null; for example, 5 or -1 both give
		// OTHER, the same as 0.
		return OTHER;
	}
}
