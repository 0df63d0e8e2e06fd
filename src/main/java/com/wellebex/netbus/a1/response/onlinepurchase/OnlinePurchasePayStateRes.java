/*
 * Holds an order number and an isPayOff int as primitives, so both read 0 until their setters are
 * called.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

public class OnlinePurchasePayStateRes {

	private long orderNo;
	private int isPayOff;

	public int getIsPayOff() {
		return isPayOff;
	}

	public void setIsPayOff(int isPayOff) {
		this.isPayOff = isPayOff;
	}

	public long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}

}
