/*
 * Holds the outcome of one payment: whether the user cancelled, the serial number, the trade time
 * and the channel code. Fields are set only through the four-argument constructor; the empty one
 * leaves them false and null.
 */
package com.wellebex.pay.entity;

/**
 * 支付结果：由支付 fragment 交给 PayBaseActivity.onPayResult
 */
public class PayResultData {
	private boolean userCancel; // 用户取消
	private String orderId; // 支付流水号
	private String tradeTime; // 交易时间 yyyy-MM-dd HH:mm:ss
	private String payChannel; // 支付渠道代码

	public PayResultData() {
	}

	public PayResultData(boolean userCancel, String orderId, String tradeTime, String payChannel) {
		this.userCancel = userCancel;
		this.orderId = orderId;
		this.tradeTime = tradeTime;
		this.payChannel = payChannel;
	}

	public boolean isUserCancel() {
		return userCancel;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getPayChannel() {
		return payChannel;
	}
}
