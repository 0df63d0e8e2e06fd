/*
 * Holds an order number and a consId as boxed Longs that stay null until set, with no other logic.
 */
package com.wellebex.netbus.a1.response.onlinepurchase;

public class OnlinePurchaseDurgOpmOrderRes {

	private Long orderNo;
	private Long consId;

	public Long getConsId() {
		return consId;
	}

	public void setConsId(Long consId) {
		this.consId = consId;
	}

	public Long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Long orderNo) {
		this.orderNo = orderNo;
	}

}
